package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Issuer data as carried in the emisor element of a payment.
 */
public class Emisor implements Serializable, Initializable {

    public String codigo;
    public String cif;
    /**
     * In the sample documents nombre holds es and eu children, one text per language, so a lookup
     * needs the language key.
     */
    public Map    nombre;
    public String calle;
    public String municipio;
    public String territorio;
    public String pais;
    public String codigoPostal;
    public String entidadTesorera;

   
    /**
     * Constructor por defecto para beans
     */
    public Emisor() {
        ObjectUtils.initialize(this);
    }


    /**
     * Transforma el objeto a XML
     * @return
     * @throws XOMarshallerException
     */
    public String toXML() throws XOMarshallerException {
        // Uses the same objectMapPath map as every other bean in this package.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }

    /**
     * Convierte un documento XML a un bean
     * @param xml
     * @return
     * @throws XOMarshallerException
     */
    public static Emisor getObject(String xml) throws XOMarshallerException {
        // The cast fails with ClassCastException if the document maps to a different class.
        return (Emisor) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
