package p12f.exe.pasarelapagos.objects.config;

import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.Map;

/**
 * USO_TASA is a two-character code. Keep the leading zero and compare with equals.
 */
public class UseConfig
	 extends BaseConfigObject {

	
	/**
	 * Constantes
	 */
	public static final String USO_TASA = "00";
	
	
	/**
	 * Oid
	 */
	public String oid;
	
	/**
	 * Descripcion
	 */
	public Map descripcion;
	
	
	
	/**
	 * Constructor
	 */
	public UseConfig() {
		// This is the second initialize call, because the BaseConfigObject constructor already
		// made the first.
		ObjectUtils.initialize(this);
	}
	
	/**
	 * Unmarshall de un XML a un Objeto
	 * @param xml XML
	 * @return UseConfig
	 * @throws XOMarshallerException
	 */
	public static UseConfig getObject(String xml) 
						        throws XOMarshallerException {
		// The cast throws ClassCastException if the XML maps to another class.
		return (UseConfig) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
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
