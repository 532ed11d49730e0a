package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.NumberUtils;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import p12f.exe.pasarelapagos.objects.validation.ValidationConstants;

/**
 * DatosPago: datos CSB del pago (formato, emisor, tipo, referencia) y sus periodos de pago.
 */
public class DatosPago implements Serializable, Initializable {

    public String formato;
    public String emisor;      // 507: entidad(8) + "-" + sufijo(3); resto de formatos: 6 dígitos
    public String codigo;
    public String cpr;
    public int validar;
    public String referencia;
    public String tipo;
    public Map /* <String,PeriodoPago> */ periodosPago;

    /**
     * Constructor por defecto para beans
     */
    public DatosPago() {
        ObjectUtils.initialize(this);
    }

    /**
     * Transforma el objeto a XML
     * @return
     * @throws XOMarshallerException
     */
    public String toXML() throws XOMarshallerException {
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }

    /**
     * Convierte un documento XML a un bean
     * @param xml
     * @return
     * @throws XOMarshallerException
     */
    public static DatosPago getObject(String xml) throws XOMarshallerException {
        return (DatosPago) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }

    /**
     * Devuelve null si los datos son válidos o el código (ValidationConstants) de la primera
     * comprobación que falla: formato, emisor, tipo, referencia y, por último, cada periodo.
     */
    public String validate() {
        if (formato == null) return ValidationConstants.FORMATO_NULL;
        int longitudReferencia;
        if (formato.equals("507")) {
            longitudReferencia = 13;
        } else if (formato.equals("502") || formato.equals("508") || formato.equals("521")) {
            longitudReferencia = 12;
        } else if (formato.equals("522")) {
            longitudReferencia = 14;
        } else {
            return ValidationConstants.FORMATO_DESCONOCIDO;
        }

        if (emisor == null) return ValidationConstants.EMISOR_NULL;
        if (formato.equals("507")) {
            if (emisor.length() != 12) return ValidationConstants.EMISOR_LONGITUD;
            if (emisor.charAt(8) != '-') return ValidationConstants.EMISOR;
            if (!NumberUtils.isNumber(emisor.substring(0, 8))) return ValidationConstants.EMISOR_ENTIDAD;
            if (!NumberUtils.isNumber(emisor.substring(9))) return ValidationConstants.EMISOR_SUFIJO;
        } else {
            if (emisor.length() != 6) return ValidationConstants.EMISOR_LONGITUD;
            if (!NumberUtils.isNumber(emisor)) return ValidationConstants.EMISOR;
        }

        if (tipo == null) return ValidationConstants.TIPO_NULL;
        if (tipo.length() != 3) return ValidationConstants.TIPO_LONGITUD;
        if (!NumberUtils.isNumber(tipo)) return ValidationConstants.TIPO;

        if (referencia == null) return ValidationConstants.REFERENCIA_NULL;
        if (!NumberUtils.isNumber(referencia)) return ValidationConstants.REFERENCIA;
        if (referencia.length() != longitudReferencia) return ValidationConstants.REFERENCIA_LONGITUD;

        if (periodosPago == null || periodosPago.isEmpty()) return ValidationConstants.PERIODOSPAGO;
        for (Iterator it = periodosPago.values().iterator(); it.hasNext();) {
            String error = ((PeriodoPago) it.next()).validate(formato);
            if (error != null) return error;
        }
        return null;
    }
}
