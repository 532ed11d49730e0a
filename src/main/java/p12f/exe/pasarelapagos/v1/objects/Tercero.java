/*
 * Describes the paying third party, with identity, postal address fields and a raw list of extra
 * data items. It is built through ObjectUtils.initialize and parsed from XML by XOManager with the
 * mapping path stored under "p12f" / "objectMapPathV1".
 */
package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.List;

/**
 * Tercero (pagador). Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class Tercero
     extends AbstractPagoObj
     implements Initializable {

    public String dniNif;
    public String razonSocial;
    public String domicilio;
    public String localidad;
    public String municipio;
    public String provincia;
    public String pais;
    public String codigoPostal;
    /**
     * Raw list, so its elements are not type-checked when it is read or filled.
     */
    public List datosAdicionales;   // <DatoAdicional>

    public Tercero() {
        ObjectUtils.initialize(this);
    }

    public static Tercero getObject(final String xml) throws XOMarshallerException {
        // Throws ClassCastException when the parsed root is not a Tercero.
        return (Tercero)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
