package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Datos de protocolo de la petición de pago. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class Protocolo
     extends AbstractPagoObj
     implements Initializable {

    public String pagoID;
    public String timeStamp;   // dd/MM/yyyy [HH:mm:ss]
    public String token;
    public String sessionID;
    public String numeroOperacion;
    public String urlVuelta;
    public String urlValidacion;
    public String urlResultado;

    public Protocolo() {
        ObjectUtils.initialize(this);
    }

    public static Protocolo getObject(final String xml) throws XOMarshallerException {
        return (Protocolo)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
