package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Url: Estructura que define una dirección, su id es el nombre de esa dirección.
 *
 */
public class Url implements Serializable, Initializable {


    /* The instance variables */
    /**
     * Representa el tipo o identificación de la url
     */
    public String id;
    /**
     * Dirección
     */
    public String url;

    /**
     * Creates a new object
     */
    public Url() {
        ObjectUtils.initialize(this);
    }

    /**
     * Sets only the two fields. Unlike the no-argument constructor, it does not call
     * ObjectUtils.initialize.
     */
    public Url(String id,
               String url) {
        this.id = id;
        this.url = url;
    }

    /**
     * Obtiene el xml correspondiente al objeto Url
     * @return String
     * @throws XOMarshallerException Si hay algún error al crear el xml
     */
    public String toXML() throws XOMarshallerException {
        // Serialises with the map configured at p12f/objectMapPath, the same one getObject reads.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }
    /**
     * Obtiene el objeto correspondiente al xml proporcionado
     * @param xml (String)
     * @return Url
     * @throws XOMarshallerException Si hay algún error al crear el Objeto
     */
    public static Url getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than Url.
        return (Url) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
