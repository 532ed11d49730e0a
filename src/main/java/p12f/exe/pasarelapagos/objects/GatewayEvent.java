package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Gateway event. tipo takes one of the constants below, and the other fields carry its parameters.
 */
public class GatewayEvent implements Serializable, Initializable {

    /**
     * Tipo de evento
     */
    public static final String PREINICIALIZAR     = "00";
    public static final String INICIALIZAR        = "01";
    public static final String COMENZAR           = "02";
    public static final String CANCELAR           = "03";
    public static final String PAGAR_ON_LINE      = "04";
    public static final String PAGAR_OFF_LINE     = "05";
    public static final String VALIDACION_OK      = "06";
    public static final String VALIDACION_NOK     = "07";
    public static final String PAGO_ON_LINE_OK    = "08";
    public static final String PAGO_ON_LINE_NOK   = "09";

    /**
     * tipo uses the same two-digit strings that Estado uses for its codes. A bare "03" is CANCELAR
     * here but ANULADO in Estado, so always read it together with its field.
     */
    public String              tipo;
    /**
     * timeStamp is a long here, while NRCValidationResponse keeps its timeStamp as text.
     */
    public long                timeStamp;
    public Map                 mensajes;          // Mensajes recibidos

    /**
     *  Parametros del evento:
     */
    // Id de la sesion recibido
    public String              id;

    // Datos del pago
    public DatosPago     datosPago;

    // estado de la operación...
    public Estado      estado;


    /**
     * Constructor por defecto para beans
     */
    public GatewayEvent() {
        ObjectUtils.initialize(this);
    }

    /**
     * Transforma el objeto a XML
     * @return
     * @throws XOMarshallerException
     */
    public String toXML() throws XOMarshallerException {
        // Nested DatosPago and Estado are written through the same objectMapPath map.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }

    /**
     * Convierte un documento XML a un bean
     * @param xml
     * @return
     * @throws XOMarshallerException
     */
    public static GatewayEvent getObject(String xml) throws XOMarshallerException {
        // The cast throws ClassCastException if the document maps to another class.
        return (GatewayEvent) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
