package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * PaymentQueryData: Estructura que contiene los datos para realizar la conciliación
 * de uno o varios pagos.
 *
 */
public class PaymentQueryData implements Serializable, Initializable {


    /* The instance variables */
    //Número de referencia completa
    public String nrc;
    /**
     * Sent together with nrc as the query data.
     */
    public String csb;

    /**
     * Crea el objeto
     */
    public PaymentQueryData() {
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto PaymentQueryData
     * @return String
     * @throws XOMarshallerException Si hay algún error al crear el xml
     */
    public String toXML() throws XOMarshallerException {
        // Serialises with the map configured at p12f/objectMapPath. getObject parses with the same
        // map, so both directions change together.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }
    /**
     * Obtiene el objeto correspondiente al xml proporcionado
     * @param xml (String)
     * @return PaymentQueryData
     * @throws XOMarshallerException Si hay algún error al crear el Objeto
     */
    public static PaymentQueryData getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than PaymentQueryData.
        return (PaymentQueryData) XOManager.getObject(XMLProperties.get("p12f",
                                                                        "objectMapPath"),
                                                      xml);
    }

}
