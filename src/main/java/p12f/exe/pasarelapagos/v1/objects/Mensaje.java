package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Mensaje en castellano y euskera. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class Mensaje
     extends AbstractPagoObj
     implements Initializable {

    public String id;
    public String castellano;
    public String euskera;

    public Mensaje() {
        ObjectUtils.initialize(this);
    }

    public static Mensaje getObject(final String xml) throws XOMarshallerException {
        return (Mensaje)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
