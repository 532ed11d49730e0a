/*
 * Holds the presentation data of a payment request (language, images, messages, payment modes and
 * financial entities) and converts it to and from XML through XOManager, using the p12f
 * objectMapPath property as the mapping.
 */
package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

public class PresentationRequestData implements Serializable,
									   			Initializable {
	
	public String idioma; 
	public Map imagenes;		// Map<String,Imagenes>
	public Map mensajes;		// Map<String,Mensajes>
	public Map paymentModes;	// Map<String,PaymentModes> //Id
	public Map finantialOrgs;	// Map<String,FinantialOrgs> //Oid
	
	public PresentationRequestData() {
		ObjectUtils.initialize(this);
	}
	
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
	
	public static PresentationRequestData getObject(final String xml) throws XOMarshallerException {
		// The cast requires the XML to map to a PresentationRequestData.
		return (PresentationRequestData) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
}
