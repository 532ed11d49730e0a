package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Names a module and a function, plus a parameter map.
 */
public class OperationData implements Serializable, Initializable {

    public String module;
    public String function;
    /**
     * parameters is a raw map, so keys and values come back as Object and need casts.
     */
    public Map parameters;


    /**
     * Constructor por defecto para beans
     */
    public OperationData() {
        ObjectUtils.initialize(this);
    }


    /**
     * Transforma el objeto a XML
     * @return
     * @throws XOMarshallerException
     */
    public String toXML() throws XOMarshallerException {
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }

    /**
     * Convierte un documento XML a un bean
     * @param xml
     * @return
     * @throws XOMarshallerException
     */
    public static OperationData getObject(String xml) throws XOMarshallerException {
        // The cast throws ClassCastException if the document maps to another class.
        return (OperationData) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
