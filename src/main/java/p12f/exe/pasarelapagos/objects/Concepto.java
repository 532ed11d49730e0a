package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

import p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion;

/**
 * Concepto: línea de un pago. Los importes van en céntimos.
 */
public class Concepto implements Serializable, Initializable {

    public int numeroLinea;
    public Map /* <String,String> */ descripcion;
    public long importe;
    public int unidades;
    public boolean IVARepercutido;
    public boolean tieneIVARepercutido;
    public long baseImponible;
    public long tipoIVA;
    public long importeIVA;

    /**
     * Constructor por defecto para beans
     */
    public Concepto() {
        ObjectUtils.initialize(this);
    }

    /**
     * Crea el concepto de un pago a partir del concepto de una petición de pago
     * @param conceptoPeticion
     */
    public Concepto(ConceptoPeticion conceptoPeticion) {
        numeroLinea = conceptoPeticion.numeroLinea;
        descripcion = conceptoPeticion.descripcion;
        importe = conceptoPeticion.importe;
        unidades = conceptoPeticion.unidades;
        IVARepercutido = conceptoPeticion.IVARepercutido;
        tieneIVARepercutido = conceptoPeticion.tieneIVARepercutido;
        baseImponible = conceptoPeticion.baseImponible;
        tipoIVA = conceptoPeticion.tipoIVA;
        importeIVA = conceptoPeticion.importeIVA;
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
    public static Concepto getObject(String xml) throws XOMarshallerException {
        return (Concepto) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
}
