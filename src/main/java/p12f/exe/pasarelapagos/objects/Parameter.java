package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Parameter: Estructura que define un par‡metro de entrada.
 *
 */
public class Parameter implements Serializable, Initializable {


    /* The instance variables */
    public String /* <java.lang.String> */ name;
    public String /* <java.lang.String> */ value;

    /**
     * Crea un objeto
     */
    public Parameter() {
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto Parameter
     * @return String
     * @throws XOMarshallerException Si hay algún error al crear el xml
     */
    public String toXML() throws XOMarshallerException {
        // Serialises with the map configured at p12f/objectMapPath. getObject parses with the same
        // one.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }
    /**
     * Obtiene el objeto correspondiente al xml proporcionado
     * @param xml (String)
     * @return Parameter
     * @throws XOMarshallerException Si hay algún error al crear el Objeto
     */
    public static Parameter getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than Parameter.
        return (Parameter) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
