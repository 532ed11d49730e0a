package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Base de los objetos de la pasarela v1: se escriben en XML con el mapeo "objectMapPathV1".
 */
public abstract class AbstractPagoObj
     implements Serializable {

    public String toXML() throws XOMarshallerException {
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPathV1"), this);
    }
}
