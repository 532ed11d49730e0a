package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Código de la entidad financiera
 *
 */
public class FinantialOrg 
  implements Serializable, Initializable {
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/  
	/** Código de la entidad financiera */
	public String oid; 
	/** Indicador de si es la entidad financiera por defecto  */
	public boolean def;
	/** Descripcion de la entidad financiera */
	public String text;
	
	
	/**
	 * def is false unless the XML or initialize sets it. Whether exactly one entity is marked as
	 * the default is up to whoever builds the list.
	 */
	public FinantialOrg() {
		ObjectUtils.initialize(this);
	}
	/**
	 * Builds one entity from its XML using the shared "p12f" mapping.
	 */
	public static FinantialOrg getObject(final String xml) throws XOMarshallerException {
		return (FinantialOrg)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
}
