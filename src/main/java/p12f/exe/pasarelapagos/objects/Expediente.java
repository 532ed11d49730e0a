package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * File record holding a code, a family, a descripcion keyed by language and a nested Tercero.
 */
public class Expediente implements Serializable, Initializable {

    public String codigo;
    public String familia;
    public Map    descripcion;
    public Tercero tercero;

    /**
     * Constructor por defecto para beans
     */
    public Expediente() {
        ObjectUtils.initialize(this);
    }


    /**
     * Transforma el objeto a XML
     * @return
     * @throws XOMarshallerException
     */
    public String toXML() throws XOMarshallerException {
        // The nested Tercero is written through the same objectMapPath map.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }

    /**
     * Convierte un documento XML a un bean
     * @param xml
     * @return
     * @throws XOMarshallerException
     */
    public static Expediente getObject(String xml) throws XOMarshallerException {
        // The cast throws ClassCastException if the document maps to another class.
        return (Expediente) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
