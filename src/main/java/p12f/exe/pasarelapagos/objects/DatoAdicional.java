package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Dato adicional de un pago: id, valor y un texto por idioma.
 */
public class DatoAdicional implements Serializable, Initializable {

    public String id;
    public String valor;
    public Map /* <String,String> */ texto;

    /**
     * Constructor por defecto para beans
     */
    public DatoAdicional() {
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
    public static DatoAdicional getObject(String xml) throws XOMarshallerException {
        return (DatoAdicional) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
