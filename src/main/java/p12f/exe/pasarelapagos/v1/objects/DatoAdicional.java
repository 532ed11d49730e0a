package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Dato adicional de un pago o de un tercero. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class DatoAdicional
     extends AbstractPagoObj
     implements Initializable {

    public String id;
    public String valor;
    public String castellano;
    public String euskera;

    public DatoAdicional() {
        ObjectUtils.initialize(this);
    }

    public static DatoAdicional getObject(final String xml) throws XOMarshallerException {
        return (DatoAdicional)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
