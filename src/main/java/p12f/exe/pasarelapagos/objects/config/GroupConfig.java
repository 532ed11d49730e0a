package p12f.exe.pasarelapagos.objects.config;

import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.Map;

public class GroupConfig
	 extends BaseConfigObject {



	/**
	 * Oid
	 */
	public String oid;
	
	/**
	 * Orden del grupo
	 */
	public int orden;
	
	/**
	 * Descripcion
	 */
	public Map descripcion;
	
	
	
	/**
	 * Constructor
	 */
	public GroupConfig() {
		// This is the second initialize call, because the BaseConfigObject constructor already
		// made the first.
		ObjectUtils.initialize(this);
	}
	
	/**
	 * Unmarshall de un XML a un Objeto
	 * @param xml XML
	 * @return GroupConfig
	 * @throws XOMarshallerException
	 */
	public static GroupConfig getObject(String xml) 
						        throws XOMarshallerException {
		// The cast throws ClassCastException when the XML maps to another class.
		return (GroupConfig) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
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
