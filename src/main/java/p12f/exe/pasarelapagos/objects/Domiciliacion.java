package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Bean for the domiciliacion element of a payment; in the sample documents it holds only the
 * permitir flag.
 */
public class Domiciliacion implements Serializable, Initializable {

    public boolean permitir;



    /**
     * Constructor por defecto para beans
     */
    public Domiciliacion() {
        ObjectUtils.initialize(this);
    }


    /**
     * Transforma el objeto a XML
     * @return
     * @throws XOMarshallerException
     */
    public String toXML() throws XOMarshallerException {
        // The map path is looked up in the p12f properties on every call. getObject reads the same
        // key, so both directions use one map.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }

    /**
     * Convierte un documento XML a un bean
     * @param xml
     * @return
     * @throws XOMarshallerException
     */
    public static Domiciliacion getObject(String xml) throws XOMarshallerException {
        // The cast throws ClassCastException if the XML maps to another class, for example an
        // emisor document.
        return (Domiciliacion) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
