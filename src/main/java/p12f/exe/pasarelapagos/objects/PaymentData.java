package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * PaymentData: EStructura que establece un flujo de datos para el proceso de crear un pago
 *
 */
public class PaymentData implements Serializable, Initializable {


    /* The instance variables */
    public Map /* <String,Pago> */ pagos;
    /**
     * Values in pagos must be Pago instances, because getImporteTotal and showImporteTotal cast
     * them.
     */
    public Map/* <K,V> */ datosAdicionales;

    /**
     * Crea el objeto
     */
    public PaymentData() {
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto PaymentData
     * @return String
     * @throws XOMarshallerException Si hay alg√∫n error al crear el xml
     */
    public String toXML() throws XOMarshallerException {
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }
    /**
     * Obtiene el objeto correspondiente al xml proporcionado
     * @param xml (String)
     * @return PaymentData
     * @throws XOMarshallerException Si hay alg√∫n error al crear el Objeto
     */
    public static PaymentData getObject(String xml) throws XOMarshallerException {
        return (PaymentData) XOManager.getObject(XMLProperties.get("p12f",
                                                                   "objectMapPath"),
                                                 xml);
    }

    /**
     * Obtiene la suma del importe del periodo activo de todos los pagos
     * @return
     */
    public long getImporteTotal() {
        // Adds the importe of the first active period of each pago. A pago with no active period
        // adds nothing, and an empty pagos gives 0.
        long total = 0;
        Pago pago = null;
        Map /* <String,PeriodoPago> */ periodosPago;
        PeriodoPago periodoPago;
        for (Iterator it = pagos.keySet().iterator(); it.hasNext(); ) {
            pago = (Pago)pagos.get(it.next());

            periodosPago = pago.datosPago.periodosPago;
            //buscamos el periodo activo
            for (Iterator it2 = periodosPago.keySet().iterator(); it2.hasNext(); ) {
                //recorro cada periodo
                periodoPago =
                    (PeriodoPago)periodosPago.get(it2.next());
                // The break keeps a pago with more than one active period from being counted
                // twice.
                if (periodoPago.activo == true) {
                    total += periodoPago.importe;
                    //abandonamos el bucle
                    break;
                }
            }
        }
        return total;
    }
    
  /**
   * Obtiene la suma del importe del periodo activo de todos los pagos con separador de decimales
   * @return String
   */
  public String showImporteTotal(){
		// Same sum as getImporteTotal, formatted with a comma before the last two digits.
		long total=0;
  	Pago pago=null;
    Map /* <String,PeriodoPago> */ periodosPago;
  	PeriodoPago periodoPago;
  	for(Iterator it=this.pagos.keySet().iterator(); it.hasNext();){
  		pago=(Pago)this.pagos.get(it.next());
  		
	    periodosPago = pago.datosPago.periodosPago;
	  	//buscamos el periodo activo
	  	for (Iterator it2=periodosPago.keySet().iterator(); it2.hasNext();){
	  		//recorro cada periodo
	  		periodoPago=(PeriodoPago)periodosPago.get(it2.next());
	  		if(periodoPago.activo == true){
	  			total+=periodoPago.importe;
  				//abandonamos el bucle
	  			break;
				}
  		}
  	}
  	String importe ="";
  	importe=Long.toString(total);
  	//a–adir 0 a la izquierda para que haya 3 digitos
  	for(;importe.length()<3;){
  		// Pads to at least three digits so a digit always precedes the comma. For example, 5
  		// becomes 005.
  		importe="0"+importe;
  	}
  	// A–ADIR SEPARADOR DE DECIMALES
  	importe=importe.substring(0, importe.length()-2)+","+
  					importe.substring(importe.length()-2, importe.length());

    
  	// The last two digits are the decimals: 5 gives 0,05 and 12345 gives 123,45.
  	return importe;
		
  }
}
