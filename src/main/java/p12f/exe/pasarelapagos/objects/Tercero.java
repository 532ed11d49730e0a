package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.log.R01FLog;
import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.List;

import p12f.exe.pasarelapagos.utils.PaymentComparator;

/**
 * Tercero: Estructura que define un tercero identificado por un NIF y un Nombre
 * 
 * No hay que confundir Tercero y Emisor.
 * 
 */
public class Tercero implements Serializable, Initializable {

    /* The constants */
    public static final String TIPO_CIF = "1";
    public static final String TIPO_NIF = "2";
    public static final String TIPO_EXTRANJERO = "3";

    /* The instance variables */
    public String /* <java.lang.String> */ dniNif;
    public String /* <java.lang.String> */ razonSocial;
    public String calle;
    public String municipio;
    public String territorio; 
    public String pais;
    public String codigoPostal;
    
    
    /**
     * 1 = CIF
     * 2 = NIF
     * 3 = EXTRANJERO
     */
    public String /* <java.lang.String> */ tipoTercero;
    public String primerApellido;
    public String segundoApellido;
    public List datosAdicionales;


    /**
     * Crea el objeto
     */
    public Tercero() {
        ObjectUtils.initialize(this);
    }

    /**
     * Obtiene el xml correspondiente al objeto Tercero
     * @return String
     * @throws XOMarshallerException Si hay alg‰n error al crear el xml
     */
    public String toXML() throws XOMarshallerException {
        // Serialises with the map configured at p12f/objectMapPath, the same one getObject reads.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }
    /**
     * Obtiene el objeto correspondiente al xml proporcionado
     * @param xml (String)
     * @return Tercero
     * @throws XOMarshallerException Si hay alg‰n error al crear el Objeto
     */
    public static Tercero getObject(String xml) throws XOMarshallerException {
        // Throws ClassCastException if the XML describes a class other than Tercero.
        return (Tercero) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }
    
    
    /**
     * Compara los datos con un objeto Tercero
     * @param data
     * @return true si hay diferencias
     */
    public boolean updateTercero(Tercero data) {
      boolean actualizado=false;
        // Only reports whether PaymentComparator finds differences between this and data. The
        // method itself assigns no fields. Returns true for a non-empty list, and a null or empty
        // list counts as no difference.
        List /*p12f.exe.pasarelapagos.utils.PaymentDifference*/ listaDifferencias = PaymentComparator.compare(this, data);
        if(listaDifferencias !=null && listaDifferencias.size()>0){
          actualizado=true;
          //Hay una peticion de pago nueva y hay que actualizarla
          R01FLog.to("p12f.updatePeticionPago").fine("Se ha actualizado la peticion de pago......");
        
      }
      return actualizado;
    }
}
