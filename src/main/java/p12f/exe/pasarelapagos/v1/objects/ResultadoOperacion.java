package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.List;

/**
 * Resultado de una operación de la pasarela v1. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class ResultadoOperacion
     extends AbstractPagoObj
     implements Initializable {

    public boolean resultado;
    public String pagoID;
    public List mensajes;   // <Mensaje>

    public ResultadoOperacion() {
        ObjectUtils.initialize(this);
    }

    public static ResultadoOperacion getObject(final String xml) throws XOMarshallerException {
        return (ResultadoOperacion)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
