package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * ProtocolData: Estructura que contiene los datos del protocolo.
 *
 */
public class ProtocolData implements Serializable, Initializable {

    /* The instance variables */
    /**
     * Token	String: Campo representativo de la identidad. En una solicitud se utiliza para saber si el TPV tiene que ir a la sesion backend de la que trae Token o si va a crear una sesion backend. En una respuesta: al devolver un Token es porque una sesion backend se establecio satisfactoriamente. Si la operacion no se completo satisfactoriamente el Token se puede ignorar.
     */
    public String token;
    /**
     * ResponseURL	String: Url de respuesta. En el caso de no especificar se tomara como url de respuesta la establecida por defecto en el sistema.
     */
    public String responseURL;
    public String sourceSessionId;
    public String destinationSessionId;
    /**
     * timeStamp	long: Marca de tiempo
     */
    public long timeStamp = System.currentTimeMillis();
    public String sourceOperationNumber;
    /**
     * Conjunto de direcciones	UrlSet
     */
    public Map /* <String,Url> */urls;

    /**
     * Creates a new object
     */
    public ProtocolData() {
        // timeStamp already holds the construction time from its initializer when initialize runs,
        // because field initializers execute before the constructor body.
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto ProtocolData
     * @return String
     * @throws XOMarshallerException Si hay al√∫n error al crear el xml
     */
    public String toXML() throws XOMarshallerException {
        // Serialises with the map configured at p12f/objectMapPath, the same one getObject reads.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }
    /**
     * Obtiene el objeto correspondiente al xml proporcionado
     * @param xml (String)
     * @return ProtocolData
     * @throws XOMarshallerException Si hay al√∫n error al crear el Objeto
     */
    public static ProtocolData getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than ProtocolData.
        return (ProtocolData) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
