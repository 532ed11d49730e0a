package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * PaymentResult: Estructura que contiene los resultados de los datos de pagos
 *
 */
public class PaymentResult implements Serializable, Initializable {

    /* The instance variables */
    //Datos del pago realizado
    public Map /* <String,PaymentStateData> */ paymentStateDatas;

    /**
     * Crea el objeto
     */
    public PaymentResult() {
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto PaymentResult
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
     * @return PaymentResult
     * @throws XOMarshallerException Si hay algún error al crear el Objeto
     */
    public static PaymentResult getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than PaymentResult.
        return (PaymentResult) XOManager.getObject(XMLProperties.get("p12f",
                                                                     "objectMapPath"),
                                                   xml);
    }

}
