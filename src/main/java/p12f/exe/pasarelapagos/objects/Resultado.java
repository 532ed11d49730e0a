package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Resultado: Estructura que indica un resultado de un m√©todo
 *
 */
public class Resultado implements Serializable, Initializable {

    /* The instance variables */
    //Indica si el resultado es correcto
    public boolean resultadoOK;
    //Valor devuelto
    public String returnValue;
    //Codigo devuelto.
    public int returnCode;
    //Mensajes de error
    public Map /* <String,Strings> */ mensajes;

    /**
     * Crea el objeto
     */
    public Resultado() {
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto Resultado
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
     * @return Resultado
     * @throws XOMarshallerException Si hay algún error al crear el Objeto
     */
    public static Resultado getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than Resultado.
        return (Resultado) XOManager.getObject(XMLProperties.get("p12f",
                                                                 "objectMapPath"),
                                               xml);
    }
}
