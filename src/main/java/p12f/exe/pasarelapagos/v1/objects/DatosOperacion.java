package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Datos de la operación de pago realizada en la entidad financiera. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class DatosOperacion
     extends AbstractPagoObj
     implements Initializable {

    public String fecha;   // dd/MM/yy
    public String hora;   // HH:mm:ss
    public EntidadFinanciera entidadFinanciera;
    public String importe;   // en céntimos
    public String numeroOperacion;
    public String codigoEmisor;
    public String referencia;
    public String identificacion;

    public DatosOperacion() {
        ObjectUtils.initialize(this);
    }

    public static DatosOperacion getObject(final String xml) throws XOMarshallerException {
        return (DatosOperacion)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
