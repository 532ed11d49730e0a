/*
 * Holds a v1 payment issuer's code, tax id, names in both languages and postal address. It goes to
 * XML through AbstractPagoObj.toXML and comes back through getObject, both using the
 * objectMapPathV1 property.
 */
package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Emisor del pago. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class Emisor
     extends AbstractPagoObj
     implements Initializable {

    /**
     * DatosPago.validate requires this same 12-character layout for format 507, and
     * PaymentDataHelper keeps only the part before the dash.
     */
    public String codigo;   // entidad (8) + "-" + sufijo (3)
    public String cif;
    public String nombreCastellano;
    public String nombreEuskera;
    public String calle;
    public String municipio;
    public String territorio;
    public String codigoPostal;

    public Emisor() {
        ObjectUtils.initialize(this);
    }

    public static Emisor getObject(final String xml) throws XOMarshallerException {
        // The cast expects the mapped XML to yield an Emisor; any other object throws
        // ClassCastException.
        return (Emisor)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
