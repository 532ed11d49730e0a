package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * ValidationResult: Resultado la validccion de una peticion de pago
 *
 */
public class ValidationResult implements Serializable, Initializable {

    /* The instance variables */
    //Resultado de la operacion
    public boolean resultado;
    //Incorpora los datos del pago con la estructura de un pago y un csb, cuando el resultado es OK, si no sera null
    public Pago pago;
    //Mensajes de operacion
    public Map /* <String,String> */ mensajes;

    /**
     * Crea el objeto
     */
    public ValidationResult() {
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto ValidationResult
     * @return String
     * @throws XOMarshallerException Si hay al√∫n error al crear el xml
     */
    public String toXML() throws XOMarshallerException {
        // Serialises with the map configured at p12f/objectMapPath. getObject parses with the same
        // map, so both directions change together.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }

    /**
     * Obtiene el objeto correspondiente al xml proporcionado
     * @param xml (String)
     * @return ValidationResult
     * @throws XOMarshallerException
     */
    public static ValidationResult getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than ValidationResult.
        return (ValidationResult) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }

}
