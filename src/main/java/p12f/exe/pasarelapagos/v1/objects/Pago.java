package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.List;

/**
 * Pago de la pasarela v1. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class Pago
     extends AbstractPagoObj
     implements Initializable {

    public Protocolo protocolo;
    public Emisor emisor;
    public Descripcion descripcion;
    public String referencia;
    public String identificacion;
    public String importe;   // en céntimos
    public String fechaLimitePago;   // dd/MM/yyyy
    public List conceptosPago;   // <ConceptoPago>

    public Pago() {
        ObjectUtils.initialize(this);
    }

    public static Pago getObject(final String xml) throws XOMarshallerException {
        return (Pago)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
