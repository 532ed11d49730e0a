package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Concepto de una petición de pago (importes en euros). Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class ConceptoPeticionPago
     extends AbstractPagoObj
     implements Initializable {

    public int numeroLinea;
    public String castellano;
    public String euskera;
    public double importe;
    public double baseImponible;
    public double tipoIVA;
    public double importeIVA;
    public boolean ivaRepercutido;

    public ConceptoPeticionPago() {
        ObjectUtils.initialize(this);
    }

    public static ConceptoPeticionPago getObject(final String xml) throws XOMarshallerException {
        return (ConceptoPeticionPago)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
