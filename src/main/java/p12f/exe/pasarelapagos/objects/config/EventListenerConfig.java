package p12f.exe.pasarelapagos.objects.config;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Clase que contiene la configuración de un event listener
 */
public class EventListenerConfig
  implements Serializable, Initializable { 
							
	
	/**
	 * Valores posibles para los métodos del Listener
	 */
	public String eventListenerMethodBitMap;
	
	/**
	 * This class declares no constructor, so all three fields stay null until unmarshalling or a
	 * caller sets them.
	 */
	public String eventListenerClass;
	
	/**
	 * Propiedades
	 */
	public Map properties;
	

	
	/**
	 * Unmarshall de un XML a un Objeto
	 * @param xml XML
	 * @return EventListenerConfig
	 * @throws XOMarshallerException
	 */
	public static EventListenerConfig getObject(String xml) 
								 throws XOMarshallerException {
		// This uses the same mapping path as toXML, so both directions stay consistent. The cast
		// fails with ClassCastException when the XML maps to another type.
		return (EventListenerConfig) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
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
