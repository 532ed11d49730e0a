package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Datos de recursos de una liquidación
 *
 */
public class Liquidacion 
  implements Serializable, Initializable {
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/  
	/** Recurso asociado a la liquidación */
	public Map imagenes;
	/** Versión de la pasarela de pagos */
	public String paymentGatewayVersion;
	/** URL a la plantilla de la liquidación */
	public String urlPlantilla;
	
	/**
	 * imagenes is a Map. Whatever initialize leaves in it, entries from XML are applied by the
	 * mapper.
	 */
	public Liquidacion() {
		ObjectUtils.initialize(this);
	}
	/**
	 * Builds a Liquidacion from XML using the shared "p12f" mapping path.
	 */
	public static Liquidacion getObject(final String xml) throws XOMarshallerException {
		return (Liquidacion)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
}
