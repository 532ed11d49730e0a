package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * TPVVirtual: Datos relativos al TPV Virtual.
 *
 */
public class TPVVirtual implements Serializable, Initializable {

    /* The instance variables */
    public String /* <java.lang.String> */ codigoComercio;

    /**
     * Obtiene el xml correspondiente al objeto TPV Virtual
     * @return String
     * @throws XOMarshallerException Si hay al√∫n error al crear el xml
     */
    public String toXML() throws XOMarshallerException {
        // No constructor is declared, so the implicit one leaves codigoComercio null and never
        // calls ObjectUtils.initialize. Serialises with the map at p12f/objectMapPath.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }
    /**
     * Obtiene el objeto correspondiente al xml proporcionado
     * @param xml (String)
     * @return TPVVirtual
     * @throws XOMarshallerException Si hay al√∫n error al crear el Objeto
     */
    public static TPVVirtual getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than TPVVirtual.
        return (TPVVirtual) XOManager.getObject(XMLProperties.get("p12f",
                                                                  "objectMapPath"),
                                                xml);
    }
}
