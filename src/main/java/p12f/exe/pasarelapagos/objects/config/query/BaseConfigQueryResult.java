package p12f.exe.pasarelapagos.objects.config.query;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Resultado de una consulta de configuración
 */
public class BaseConfigQueryResult
	 implements Serializable, Initializable { 


	/**
	 * Número de resultados
	 */
	public int numResult;
	
	
	/**
	 * Result
	 */
	public Map results;
	
	
	/**
	 * numResult is a separate field. Nothing in this class keeps it equal to the size of results,
	 * so whoever fills one must set the other.
	 */
	public BaseConfigQueryResult() {
		ObjectUtils.initialize(this);
	}
	/**
	 * Unmarshall de un XML a un Objeto
	 * @param xml XML
	 * @return BaseConfigQueryResult
	 * @throws XOMarshallerException
	 */
	public static BaseConfigQueryResult getObject(String xml) 
								 throws XOMarshallerException {
		// The cast throws ClassCastException when the XML maps to another class.
		return (BaseConfigQueryResult) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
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
