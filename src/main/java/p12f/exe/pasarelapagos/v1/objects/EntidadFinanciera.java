package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Entidad financiera con la que se puede pagar. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class EntidadFinanciera
     extends AbstractPagoObj
     implements Initializable {

    public String id;
    public String descripcion;
    public boolean def;

    public EntidadFinanciera() {
        ObjectUtils.initialize(this);
    }

    public static EntidadFinanciera getObject(final String xml) throws XOMarshallerException {
        return (EntidadFinanciera)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
