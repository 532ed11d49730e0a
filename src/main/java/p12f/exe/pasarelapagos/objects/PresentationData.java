package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * PresentationData: Datos relativos a la presentación del pago en el TPV virtual
 *
 */
public class PresentationData implements Serializable, Initializable {

    /* The instance variables */
    public String /* <java.lang.String> */ idioma;
    public Map /* <String,Strings> */ imagenes;
    public Map /* <String,Strings> */ mensajes;

    /**
     * Crea el objeto
     */
    public PresentationData() {
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto PresentationData
     * @return String
     * @throws XOMarshallerException Si hay algún error al crear el xml
     */
    public String toXML() throws XOMarshallerException {
        // Serialises with the map configured at p12f/objectMapPath. getObject parses with the same
        // map, so both directions change together.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }
    /**
     * Obtiene el objeto correspondiente al xml proporcionado
     * @param xml (String)
     * @return PresentationData
     * @throws XOMarshallerException Si hay algún error al crear el Objeto
     */
    public static PresentationData getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than PresentationData.
        return (PresentationData) XOManager.getObject(XMLProperties.get("p12f",
                                                                        "objectMapPath"),
                                                      xml);
    }

}
