/*
 * Carries the identifier of a payment mode as an XML-mapped bean, built through
 * ObjectUtils.initialize and parsed by XOManager with the mapping path found under "p12f" /
 * "objectMapPathV1".
 */
package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Medio de pago. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class MedioPago
     extends AbstractPagoObj
     implements Initializable {

    public String id;

    public MedioPago() {
        ObjectUtils.initialize(this);
    }

    public static MedioPago getObject(final String xml) throws XOMarshallerException {
        // Throws ClassCastException when the parsed root is not a MedioPago.
        return (MedioPago)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
