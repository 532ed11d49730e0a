package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * PaymentStateData: Estructura que establece el resultado del pago con sus datos.
 *
 */
public class PaymentStateData implements Serializable, Initializable {

    /* The instance variables */
    public String /* <String> */ id;
    public DatosPago datosPago;
    public Estado estado;

    /**
     * Crea el objeto
     */
    public PaymentStateData() {
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto PaymentStateData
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
     * @return PaymentStateData
     * @throws XOMarshallerException Si hay algún error al crear el Objeto
     */
    public static PaymentStateData getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than PaymentStateData.
        return (PaymentStateData) XOManager.getObject(XMLProperties.get("p12f",
                                                                        "objectMapPath"),
                                                      xml);
    }
}
