package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.Map;

/**
 * Datos de la liquidación. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class Liquidacion
     extends AbstractPagoObj
     implements Initializable {

    public Map imagenes;   // <String,Imagen>
    public Map plantillasLiquidacion;   // <String,InetAddr> por tipo de plantilla ("pdf")

    public Liquidacion() {
        ObjectUtils.initialize(this);
    }

    public static Liquidacion getObject(final String xml) throws XOMarshallerException {
        return (Liquidacion)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
