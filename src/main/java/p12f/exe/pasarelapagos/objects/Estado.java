package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Payment state. codigo takes one of the constants below, and the other fields carry the entity's
 * reply.
 */
public class Estado implements Serializable, Initializable {

    // Como valores del código de estado se tienen:
    public static final String REGISTRADO        = "00";  // El pago está registrado pero aún no se ha emitido la liquidación.
    public static final String EMITIDA_LIQUIDACION  = "01";  // El pago se encuentra emitida la liquidación al ciudadano, se encuentra en espera de confirmación por parte de la entidad.
    public static final String ENVIADO_ENTIDAD      = "02";  // El pago ha sido enviado a la entidad, a la espera de confirmación.
    public static final String ANULADO              = "03";  // El pago ha sido anulado.
    public static final String PAGADO               = "04";  // El pago ha sido confirmado correctamente por la Entidad.
    public static final String ERROR_PAGO           = "05";  // El pago ha sido confirmado con error por la Entidad.
    public static final String NO_DATA              = "06";  // El pago no existe en backend

    /**
     * Codes are two-digit strings, so compare them with equals. Parsing to int would turn "00"
     * into 0 and lose the text form.
     */
    public String codigo;
    public String fechaPago;
    public String horaPago;
    public String razonError;
    /**
     * importe is text, so arithmetic on it needs an explicit parse and a check for null or empty.
     */
    public String importe;
    public String entidad;
    public String oficina;
    public String numeroOperacion;
    public String paymentID;
    public String nrc;
    /**
     * mensajes and backendDataMap are raw maps, so readers must cast keys and values themselves.
     */
    public Map mensajes;
    public Map backendDataMap;



    /**
     * Constructor por defecto para beans
     */
    public Estado() {
        ObjectUtils.initialize(this);
    }


    /**
     * Transforma el objeto a XML
     * @return
     * @throws XOMarshallerException
     */
    public String toXML() throws XOMarshallerException {
        // Uses the same objectMapPath map as getObject below.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }

    /**
     * Convierte un documento XML a un bean
     * @param xml
     * @return
     * @throws XOMarshallerException
     */
    public static Estado getObject(String xml) throws XOMarshallerException {
        // The cast throws ClassCastException if the document maps to another class.
        return (Estado) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }


}
