/*
 * Gathers the outcome of a payment: a success flag, the operation data, the payment state, the
 * messages and the protocol block. The whole bean is parsed from XML by XOManager with the
 * "objectMapPathV1" mapping.
 */
package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.List;

/**
 * Resultado de un pago. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class ResultadoPago
     extends AbstractPagoObj
     implements Initializable {

    public boolean resultado;
    public DatosOperacion datosOperacion;
    public EstadoPago estadoPago;
    /**
     * Raw list, so nothing checks that the elements really are Mensaje objects.
     */
    public List mensajes;   // <Mensaje>
    public Protocolo protocolo;

    public ResultadoPago() {
        ObjectUtils.initialize(this);
    }

    public static ResultadoPago getObject(final String xml) throws XOMarshallerException {
        // The cast fails with ClassCastException if the mapping yields another type.
        return (ResultadoPago)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
