package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

import p12f.exe.pasarelapagos.objects.Concepto;

/**
 * Datos adicionales del backend
 *
 */
public class ConceptoPeticion
  extends Concepto  
  implements Serializable, Initializable {
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/  
	/** Datos adicionales requeridos por el backend correspondiente */
	public Map backendDataMap;
	
	/**
	 * Fields inherited from Concepto are mapped together with backendDataMap by the same mapping
	 * file.
	 */
	public ConceptoPeticion() {
		ObjectUtils.initialize(this);
	}
	/**
	 * The declared return type is Concepto, so callers must cast to ConceptoPeticion to reach
	 * backendDataMap. Throws ClassCastException if the XML maps to a different class.
	 */
	public static Concepto getObject(final String xml) throws XOMarshallerException {
		return (ConceptoPeticion)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
}
