package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

import p12f.exe.pasarelapagos.objects.DatosPago;

/**
 * "Response bean" para el servicio de operaciones que se ejecuta cuando el usuario accede al servicio web para pagar por pasarela
 *
 */
public class InitializeCSBPaymentResult
  implements Serializable, Initializable {
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/  
	/** Datos del pago */
	public DatosPago datosPago = null;
	/** Indicador de si los datos del pago se han modificado mediante un formulario web personalizado */
	public boolean modificado = false;
	/** Indicador de si el pago ha sido cancelado (usado en formularios personalizados en "banca on line, ventanilla" 
	    para proporcionar un botón de "cancelar" (situación no contemplada en el protocolo) */
	public boolean cancelado = false;
	/** Indicador de si no ha existido error en la inicialización */
	public boolean resultadoOK;
	/** Mensajes de error */
	public Map mensajes;

	
	/**
	 * Field initializers run before this body, so initialize finds datosPago null and both flags
	 * false. resultadoOK starts false, as for any boolean.
	 */
	public InitializeCSBPaymentResult() {
		ObjectUtils.initialize(this);
	}
	/**
	 * Writes the whole result, mensajes included, with the shared mapping. Throws
	 * XOMarshallerException if marshalling fails.
	 */
	public String toXML() throws XOMarshallerException{
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
	public static InitializeCSBPaymentResult getObject(final String xml) throws XOMarshallerException {
		return (InitializeCSBPaymentResult)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
}
