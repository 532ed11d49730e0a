package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.log.R01FLog;
import com.ejie.r01f.reflection.ReflectionException;
import com.ejie.r01f.reflection.ReflectionUtils;
import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import p12f.exe.pasarelapagos.exceptions.PaymentException;
import p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.utils.LimitDateHelper;

/**
 * Pago:Estructura de pago que contiene todos los datos para su ejecuci—n,pero sin datos de la cabecera
 * como la clave o la oficina.
 * 
 * Pago: Estructura de la Informacion de Pago
 * 
 */
public class Pago
  implements Serializable, Initializable
{
  /**
   * Fields are read and written by name through reflection in the PeticionPago constructor and in
   * equals, so renaming or adding a field changes what gets copied and compared.
   */
  public String id;
  public DatosPago datosPago;
  public Map /* <String,Strings> */descripcion;
  public List /* <Concepto> */conceptos;
  public Emisor emisor;
  public Expediente expediente;
  public Map /* <String,Strings> */imagenes;
  public Map /* <String,Strings> */mensajes;
  public Domiciliacion domiciliacion;
  public TPVVirtual tpvVirtual;
  public List /* <DatoAdicional> */datosAdicionales;

  /**
   * Crea un objeto
   */
  public Pago() {
    ObjectUtils.initialize(this);
  }

  /**
   * Copies every field declared here from the public field of the same name in peticionPago, then
   * rebuilds conceptos. If a field declared here has no public counterpart in PeticionPago,
   * getField throws NoSuchFieldException and construction ends with a PaymentException.
   */
  public Pago(PeticionPago peticionPago) throws PaymentException {
    //Hay que sustituir los conceptos
    //Recogo la lista de campos

    Field fp12fs[] = this.getClass().getDeclaredFields();
    Field fieldP12f = null;
    Field fieldPeticion = null;
    try {
      Object obj;
      for (int i = 0; i < fp12fs.length; i++) {
        fieldP12f = fp12fs[i];
        //Obtenemos el campo de la peticion
        //que se llama como el que esta enla clase Pago
        fieldPeticion = peticionPago.getClass().getField(fieldP12f.getName());

        if (fieldPeticion != null) {
          //Obtenemos el valor del campo
          obj = fieldPeticion.get(peticionPago);

          //Asignamos el valor mediante el campo de la peticion
          fieldPeticion.set(this, obj);
        }

      }

      // Runs after the field copy, so the list built from ConceptoPeticion entries replaces
      // whatever the copy put in conceptos. A null list leaves conceptos as copied.
      _setConceptos(peticionPago.conceptos);
    } catch (SecurityException e) {
      e.printStackTrace();
      throw new PaymentException("Pago (PeticionPago peticionPago)::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago.Revisa la configuracion de los campos");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
      throw new PaymentException("Pago (PeticionPago peticionPago).NoSuchFieldException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago.Revisa la configuracion de los campos");
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      throw new PaymentException("Pago (PeticionPago peticionPago).IllegalAccessException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago.Revisa la configuracion de los campos");
    }
  }

  /**
   * Obtiene el xml correspondiente al objeto gen'erico
   * @return String
   * @throws XOMarshallerException Si hay alg'un error al crear el xml
   */
  public String toXML() throws XOMarshallerException {
    // Uses the map configured at p12f/objectMapPath. getObject reads with the same map, so a
    // change to it affects both directions.
    return XOManager.getXML(XMLProperties.get("p12f",
                                              "objectMapPath"),
                            this);
  }

  /**
   * Obtiene el objeto correspondiente al xml proporcionado
   * @param xml (String)
   * @return Pago
   * @throws XOMarshallerException Si hay alg√∫n error al crear el Objeto
   */
  public static Pago getObject(String xml) throws XOMarshallerException {
    // The cast throws ClassCastException if the XML maps to a class other than Pago.
    return (Pago)XOManager.getObject(XMLProperties.get("p12f",
                                                       "objectMapPath"),
                                     xml);
  }

  /**
   * Compares field by field. Two nulls match, while a single null or an unequal pair means the
   * objects differ. A ReflectionException while reading a field also yields false.
   */
  public boolean equals(Object pagoCierre) {

    //Comprobar que el objeto es un Pago
    if (!(pagoCierre instanceof Pago)) {
      return false;
    }
    //Comprobamos que sean de la misma clase
    try {
      if (this.getClass().equals(pagoCierre.getClass())) {

        //Comprobamos que todos los campos sean iguales
        Field[] fields = ReflectionUtils.getAllFieldsArray(this.getClass());
        Field f = null;
        Object thisFValue = null;
        Object pagoCierreValue = null;
        for (int i = 0; i < fields.length; i++) {
          f = fields[i];
          thisFValue = ReflectionUtils.getMemberValue(this, f.getName(),false);
          pagoCierreValue = ReflectionUtils.getMemberValue(pagoCierre,f.getName(),false);
          if (thisFValue != null && pagoCierreValue != null &&
              thisFValue.getClass().getName().equalsIgnoreCase("java.lang.String")
             ){
             // Only logs string lengths at finest level. The result is decided below.
             R01FLog.to("p12f.pago").finest("This=" +((String)thisFValue).length());
             R01FLog.to("p12f.pago").finest("The other=" +((String)pagoCierreValue).length());
          }

          if (thisFValue != null && pagoCierreValue != null) {
            if (!thisFValue.equals(pagoCierreValue)) {
             R01FLog.to("p12f.pago").finest("Los objetos difieren en el (" + thisFValue.getClass().getName() +")" +
                  f.getName());
              return false;
            }
          }
          else {
            //En el caso que alguno fuese null
            if (thisFValue != null || pagoCierreValue != null) {
            	R01FLog.to("p12f.pago").finest("No son iguales");
              return false;
            }
          }
        }
        return true;
      }
    }
    catch (ReflectionException reflex) {
    	R01FLog.to("p12f.pago").finest("Excepcion :" +
          reflex.getDetailedMessage());
    }
   R01FLog.to("p12f.pago").finest("Los objetos no son de la misma clase");
    // Reached when the classes differ or a field could not be read.
    return false;
  }

  /** Igual para pagos iguales: equals compara tambi'en el id. */
  public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }
  
  
  /**
   * Set the Conceptos into Pago class.
   * @param List of type p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion
   * @see p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion
   */
  private void _setConceptos(List /* <p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion> */conceptosPeticionPago) throws PaymentException {
    Concepto conceptoPago = null; 
    ConceptoPeticion conceptoPeticionPago=null;
    
    if (conceptosPeticionPago != null) {
      conceptos = new ArrayList();
      for(Iterator it=conceptosPeticionPago.iterator(); it.hasNext();){
        conceptoPeticionPago=((ConceptoPeticion)it.next());
        conceptoPago = new Concepto(conceptoPeticionPago);
        conceptos.add(conceptoPago);
      }

    }
    
  }
  
  
  /**
   * Obtiene el importe del pago seg'in su periodo de pago
   * @return
   */
  public long getImporte(){
  	// Order: the active period if there is one. Otherwise the normal period when the format is 521
  	// or its end date has not passed, then the voluntary period if not expired, then the surcharge
  	// period with no date check, else 0. datosPago and periodosPago must be non-null.
  	long importe=0;
  	Map /*<String,PeriodoPago>*/ periodosPago = this.datosPago.periodosPago;
  	PeriodoPago periodoPago;
  	//buscamos el periodo activo
  	Iterator it =periodosPago.keySet().iterator();
  	while (it.hasNext()){
  		//recorro cada periodo
  		periodoPago=(PeriodoPago)periodosPago.get(it.next());
  		// If several periods are marked active, the one the map iterates first wins.
  		if(periodoPago.activo == true){
  			return periodoPago.importe;
  		}
  	}
  	
  	//si no hay periodo activo es porque
  	//es un formato 521 o porque ya ha expirado uno o varios
  	PeriodoPago periodoNormal;
  	PeriodoPago periodoVoluntario;
  	PeriodoPago periodoConRecargo;
  	//Buscar la fecha y ver el periodo que corresponde
  	//seg'in los periodos existentes
  	//si no estamos en un formato 521 debemos comprobar las fechas.
  	//en caso contrario mostramos la cantidad seg'in el periodo normal
  	if(periodosPago.get(PeriodoPago.PERIODO_NORMAL)!=null){
	  	periodoNormal = (PeriodoPago)periodosPago.get(PeriodoPago.PERIODO_NORMAL);
	  	// Format 521 skips the date check, so the normal amount applies even after fechaFin.
	  	if(this.datosPago.formato.equals("521") ||
	  			LimitDateHelper.comprobarFecha(periodoNormal.fechaFin) //Comprobara si la fecha actual es menor que la fecha fin del periodo
	  	  ){
				return periodoNormal.importe;
	  	}
  	}
  	if(periodosPago.get(PeriodoPago.PERIODO_VOLUNTARIO) !=null){
	  	periodoVoluntario =(PeriodoPago)periodosPago.get(PeriodoPago.PERIODO_VOLUNTARIO);
	  	if(LimitDateHelper.comprobarFecha(periodoVoluntario.fechaFin)){ //Comprobara si la fecha actual es menor que la fecha del periodo
	  	//true - la fecha actual  es menor
	  	//false - has expirado el periodo
	  		return periodoVoluntario.importe;
	   	}
  	}
  	if(periodosPago.get(PeriodoPago.PERIODO_CON_RECARGO) !=null){
	  	periodoConRecargo=(PeriodoPago)periodosPago.get(PeriodoPago.PERIODO_CON_RECARGO);
			// Last fallback, taken whatever its dates.
			return periodoConRecargo.importe;
  	}
		return 0;
  }
  
  /**
   * Activa un periodo de pago y desactiva los demas
   * @param idPeriodo Id del periodo de pago que queremos activar
   * PERIODO_NORMAL - "periodoNormal"
   */
  public void activarPeriodoPago(String idPeriodo){
		// Clears every period first so exactly one ends up active. idPeriodo must be a key of
		// periodosPago. Otherwise get returns null and the final assignment throws
		// NullPointerException after all periods were already deactivated.
		PeriodoPago periodoPago; 
		//Desactivamos los periodos
		Iterator it=this.datosPago.periodosPago.keySet().iterator();
		while(it.hasNext()){
			periodoPago=(PeriodoPago)this.datosPago.periodosPago.get(it.next());
			periodoPago.activo=	false;
		}
		//Activamos el peirodo
		periodoPago=(PeriodoPago)this.datosPago.periodosPago.get(idPeriodo);
		periodoPago.activo=	true;
  }
  
}
