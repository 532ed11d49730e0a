package p12f.exe.pasarelapagos.objects.config;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * This class has no constructor, so entidad and comercio stay null until unmarshalling or a caller
 * sets them.
 */
public class CodigoComercio
	  implements Serializable, Initializable {

	public String entidad;
	
	public String comercio;
	
	
	
	/**
	 * Unmarshall de un XML a un Objeto
	 * @param xml XML
	 * @return CodigoComercio
	 * @throws XOMarshallerException
	 */
	public static CodigoComercio getObject(String xml) 
								 throws XOMarshallerException {
		// The cast throws ClassCastException when the XML maps to another class.
		return (CodigoComercio) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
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
