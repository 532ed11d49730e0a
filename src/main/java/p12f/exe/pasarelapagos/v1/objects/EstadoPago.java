/*
 * Holds the code of a payment state as a bean read from XML through XOManager, using the mapping
 * path stored under the "p12f" property "objectMapPathV1"; both constructors run
 * ObjectUtils.initialize first.
 */
package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Estado de un pago. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class EstadoPago
     extends AbstractPagoObj
     implements Initializable {

    public String codigo;

    public EstadoPago() {
        ObjectUtils.initialize(this);
    }

    public EstadoPago(final String codigo) {
        // Chains to the no-argument constructor so that codigo is assigned only after
        // ObjectUtils.initialize has run.
        this();
        this.codigo = codigo;
    }

    /**
     * The mapping path is read again on each call, and the cast throws ClassCastException if the
     * XML maps to another class.
     */
    public static EstadoPago getObject(final String xml) throws XOMarshallerException {
        return (EstadoPago)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
