package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Dirección (url) de un recurso. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class InetAddr
     extends AbstractPagoObj
     implements Initializable {

    public String urlCastellano;

    public InetAddr() {
        ObjectUtils.initialize(this);
    }

    public static InetAddr getObject(final String xml) throws XOMarshallerException {
        return (InetAddr)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
