package p12f.exe.pasarelapagos.objects.config;

import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.Map;

/**
 * Configuration of one instance. The Map fields are raw types, so nothing here checks the types of
 * their keys or values.
 */
public class InstanceConfig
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
	 * Es instancia por defecto?
	 */
	public boolean esInstanciaPorDefecto = false;
	
	/**
	 * Descripcion
	 */
	public Map descripcion;
	
	/**
	 * Idioma
	 */
	public String idioma;
	
	/**
	 * Ruta de las imagenes
	 */
	public Map imagenes;
	
	/**
	 * Tipo de letra
	 */
	public String tipoLetra;
	
	/**
	 * Colores
	 */
	public Map colores;
	
	/**
	 * URLs utilizadas
	 */
	public Map urls;
	
	/**
	 * Ruta del header
	 */
	public Map headerPath;
	
	/**
	 * Ruta del footer
	 */
	public Map footerPath;
	
	/**
	 * Metodos de financiacion
	 */
	public Map finantialOrgs;
	
	/**
	 * Metodos de pago
	 */
	public Map paymentModes;
	
	/**
	 * Administraciones
	 */
	public Map admins;
	
	/**
	 * Constructor
	 */
	public InstanceConfig() {
		// The field initializers set activa to true and esInstanciaPorDefecto to false. They run
		// after the superclass constructor's initialize call and before this one.
		ObjectUtils.initialize(this);
	}
	
	/**
	 * Unmarshall de un XML a un Objeto
	 * @param xml XML
	 * @return InstanceConfig
	 * @throws XOMarshallerException
	 */
	public static InstanceConfig getObject(String xml) 
								 throws XOMarshallerException {
		// The cast throws ClassCastException if the XML maps to another class.
		return (InstanceConfig) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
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
