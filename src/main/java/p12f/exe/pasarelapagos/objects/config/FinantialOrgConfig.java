package p12f.exe.pasarelapagos.objects.config;

import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.Map;

/**
 * Configuration of one financial organisation. orden is a primitive int, so it can never be null.
 */
public class FinantialOrgConfig
	 extends BaseConfigObject {



	/**
	 * Oid
	 */
	public String oid;
	
	/**
	 * Está activa?
	 */
	public boolean activa = true;
	
	/**
	 * Es un TPV virtual?
	 */
	public boolean TPVVirtual = false;
	
	/**
	 * Orden
	 */
	public int orden;
	
	/**
	 * Descripcion
	 */
	public Map descripcion;
	
	/**
	 * Ruta de la imagen
	 */
	public Map imagenes;
	
	/**
	 * URLs utilizadas
	 */
	public Map urls;

	/**
	 * Caracteristicas
	 */
	public Map caracteristicas;
	
	/**
	 * Versión de lenguaje de integración definido por la Finantial Org 
	 */
	public String paymentGatewayVersion;
	
	/**
	 * Claves asociadas a la forma de pago
	 */
	public Map claves;
	
	/**
	 * Constructor
	 */
	public FinantialOrgConfig() {
		// The superclass constructor's initialize ran before the field initializers. Those
		// initializers then reset activa to true and TPVVirtual to false, and this second call
		// sees those values.
		ObjectUtils.initialize(this);
	}
	
	/**
	 * Unmarshall de un XML a un Objeto
	 * @param xml XML
	 * @return FinantialOrgConfig
	 * @throws XOMarshallerException
	 */
	public static FinantialOrgConfig getObject(String xml) 
						        throws XOMarshallerException {
		// The cast throws ClassCastException if the XML maps to another class.
		return (FinantialOrgConfig) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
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
