package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.MoneyUtils;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.List;
import java.util.Map;

/**
 * Petición de pago de la pasarela v1. Se lee y escribe en XML con el mapeo "objectMapPathV1".
 */
public class PeticionPago
     extends AbstractPagoObj
     implements Initializable {

    public Protocolo protocolo;
    public Presentacion presentacion;
    public Aplicacion aplicacion;
    public Emisor emisor;
    public Descripcion descripcion;
    public String referencia;
    public String identificacion;
    public double importe;   // en euros
    public String fechaLimitePago;   // dd/MM/yyyy
    public List conceptosPeticionPago;   // <ConceptoPeticionPago>
    public Map imagenes;   // <String,Imagen>
    public Map mensajes;   // <String,Mensaje>
    public List datosAdicionales;   // <DatoAdicional>
    public Liquidacion liquidacion;
    public Tercero tercero;
    public String expedienteAsociado;
    public boolean informarSIPCA;

    public PeticionPago() {
        ObjectUtils.initialize(this);
    }

    /**
     * OID v1 de un pago: emisor sin "-", referencia, identificación e importe en céntimos sin ceros
     * a la izquierda (el formato que lee ObjectTransformerHelpper.getNewOIDFormat)
     */
    public static String getPagoOID(final String emisor, final String referencia,
                                    final String identificacion, final double importe) {
        return new StringBuffer(emisor.replace("-", "")).append(referencia).append(identificacion)
                                                          .append(MoneyUtils.getCenteuros(importe)).toString();
    }

    public static PeticionPago getObject(final String xml) throws XOMarshallerException {
        return (PeticionPago)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
}
