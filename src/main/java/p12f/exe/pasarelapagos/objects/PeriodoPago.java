package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.NumberUtils;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * PeriodoPago: Estructura que contiene los datos del pago de un periodo.
 *
 */
public class PeriodoPago implements Serializable, Initializable {


    /* The constants */
  public static final String PERIODO_NORMAL="periodoNormal";
  /**
   * These three values are the keys Pago.getImporte looks up in periodosPago. Changing one breaks
   * that lookup for existing data.
   */
  public static final String PERIODO_VOLUNTARIO="periodoVoluntario";
  public static final String PERIODO_CON_RECARGO="periodoConRecargo";

    /* The instance variables */
    public String /* <java.lang.String> */ id;
    public String /* <java.lang.String> */ identificacion;
    
    /**
     * Kept as a long in hundredths. showImporteTotal prints the last two digits as decimals, so
     * 1050 shows as 10,50.
     */
    public long /* <java.math.BigDecimal> */ importe;
    public Map /* <String,Strings> */ descripcion;
    
    /**
     * Fecha de inicio del periodo de pago.
     */
    public String /* <java.util.Date> */ fechaInicio;
    
    /**
     * Pago.getImporte passes this to LimitDateHelper.comprobarFecha for the normal and voluntary
     * periods.
     */
    public String fechaFin; 
    
    //Indicar programaticamente al bean si compruebo la fecha de fin
    public boolean validarFechaFin=true;
   
    /**
     * Indica si es el periodo de pago activo o no
     */
    public boolean activo=false;

    /**
     * Crea un objeto
     */
    public PeriodoPago() {
        // Field initializers run before this body, so validarFechaFin is true and activo is false
        // when initialize is called.
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto PeriodoPago
     * @return String
     * @throws XOMarshallerException Si hay algún error al crear el xml
     */
    public String toXML() throws XOMarshallerException {
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }
    /**
     * Obtiene el objeto correspondiente al xml proporcionado
     * @param xml (String)
     * @return PeriodoPago
     * @throws XOMarshallerException Si hay algún error al crear el Objeto
     */
    public static PeriodoPago getObject(String xml) throws XOMarshallerException {
        return (PeriodoPago) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
    
    /**
     * Returns null when valid, otherwise an error key. identificacion must be numeric. Its length
     * must be 6 for 507, 7 for 502 and 508, and 10 for 521 and 522; for any other format the
     * length is not checked. formato must not be null.
     */
    public String validate(String formato){
    	//Validamos el identificado del periodo
    	if(this.identificacion==null){
    		// Checked before isNumber so a missing value gets its own key.
    		return "identificacion_null";
    	}
    	if(!NumberUtils.isNumber(this.identificacion)){
    		return "identificacion";
    	}
    	//La longitud de la identificacion depende del formato
    	if(formato.equals("507")){
    		//Valiadremos la longitud
    		if(this.identificacion.length()!=6){
      		return "identificacion_longitud";
    		}
    	}else if(formato.equals("502") || formato.equals("508")) {
    		if(this.identificacion.length()!=7){
      		return "identificacion_longitud";
    		}
    	}else if(formato.equals("521") || formato.equals("522")){
    		if(this.identificacion.length()!=10){
      		return "identificacion_longitud";
    		}
    	}
    	
    	return null;
    }
}
