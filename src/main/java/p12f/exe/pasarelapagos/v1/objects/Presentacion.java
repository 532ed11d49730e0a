package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.List;
import java.util.Map;

/**
 * Datos de presentación de la petición de pago. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class Presentacion
     extends AbstractPagoObj
     implements Initializable {

    public String idioma;
    public String instance;
    public Map imagenes;   // <String,Imagen>
    public List entidadesFinancieras;   // <EntidadFinanciera>
    public List mediosPago;   // <MedioPago>

    public Presentacion() {
        ObjectUtils.initialize(this);
    }

    public static Presentacion getObject(final String xml) throws XOMarshallerException {
        return (Presentacion)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
