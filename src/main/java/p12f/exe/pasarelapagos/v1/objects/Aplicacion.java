/*
 * Holds an application's code, names in both languages, person in charge and return URL. Instances
 * go to XML through the inherited toXML and come back through getObject, both using the p12f
 * objectMapPathV1 property.
 */
package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Aplicación que origina el pago. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class Aplicacion
     extends AbstractPagoObj
     implements Initializable {

    public String codigo;
    public String castellano;
    public String euskera;
    public String responsable;
    public String urlVueltaResultadoPago;

    public Aplicacion() {
        ObjectUtils.initialize(this);
    }

    public static Aplicacion getObject(final String xml) throws XOMarshallerException {
        // The cast expects the mapped XML to yield an Aplicacion; any other object throws
        // ClassCastException.
        return (Aplicacion)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
