package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Concepto de un pago. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class ConceptoPago
     extends AbstractPagoObj
     implements Initializable {

    public String castellano;
    public String euskera;
    public String importe;   // en céntimos

    public ConceptoPago() {
        ObjectUtils.initialize(this);
    }

    public static ConceptoPago getObject(final String xml) throws XOMarshallerException {
        return (ConceptoPago)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
