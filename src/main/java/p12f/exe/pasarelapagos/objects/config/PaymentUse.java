package p12f.exe.pasarelapagos.objects.config;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Identifies a use by administration, tipo, format and use codes. It does not extend
 * BaseConfigObject, so initialize runs once per instance, from this constructor.
 */
public class PaymentUse
  implements Serializable, Initializable {

	/**
	 * Código de la administración
	 */
	public String admin;
	
	/**
	 * Código del tipo de tasa
	 */
	public String tipo;
	
	/**
	 * Código del formato
	 */
	public String format;
	
	/**
	 * Código del uso
	 */
	public String use;
	
	
	
	/**
	 * Constructor
	 */
	public PaymentUse() {
		ObjectUtils.initialize(this);
	}

	
	/**
	 * Unmarshall de un XML a un Objeto
	 * @param xml XML
	 * @return PaymentUse
	 * @throws XOMarshallerException
	 */
	public static PaymentUse getObject(String xml) 
						        throws XOMarshallerException {
		// The cast throws ClassCastException when the XML maps to another class.
		return (PaymentUse) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}	
	
	/**
	 * Marshall de un Objeto a un XML
	 * @return xml
	 * @throws XOMarshallerException
	 */
	public String toXML() 
				   throws XOMarshallerException {    
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),
								this);
	}
	
}
