package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Image reference. In the sample documents each imagen has only an id attribute and a url in
 * CDATA.
 */
public class Imagen implements Serializable, Initializable {

    public String id;
    public Map alt;
    public String url;
    public String bin;




    /**
     * Constructor por defecto para beans
     */
    public Imagen() {
        ObjectUtils.initialize(this);
    }


    /**
     * Transforma el objeto a XML
     * @return
     * @throws XOMarshallerException
     */
    public String toXML() throws XOMarshallerException {
        // Uses the same objectMapPath map as every other bean in this package.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }

    /**
     * Convierte un documento XML a un bean
     * @param xml
     * @return
     * @throws XOMarshallerException
     */
    public static Imagen getObject(String xml) throws XOMarshallerException {
        // The cast throws ClassCastException if the document maps to another class.
        return (Imagen) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
