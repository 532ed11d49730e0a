package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Imagen: url o contenido binario. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class Imagen
     extends AbstractPagoObj
     implements Initializable {

    public String id;
    public String url;
    public byte[] bin;

    public Imagen() {
        ObjectUtils.initialize(this);
    }

    public static Imagen getObject(final String xml) throws XOMarshallerException {
        return (Imagen)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
