package p12f.exe.pasarelapagos.objects.security;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Datos de seguridad asociados al usuario
 *
 */
public class SecurityContext
  implements Serializable, Initializable {
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/  
	/** Identificador del usuario */
	public String userID;
	/**  token de usuario para llamadas via servicio con autenticación */
	public String token;
	
	
	/**
	 * ObjectUtils.initialize runs on every new instance built through this no-argument
	 * constructor, including those the XML mapper creates when it parses.
	 */
	public SecurityContext() {
		ObjectUtils.initialize(this);
	}
	/**
	 * Parses the XML with the mapping file named by the "objectMapPath" property of "p12f". Throws
	 * XOMarshallerException if the mapping fails.
	 */
	public static SecurityContext getObject(final String xml) throws XOMarshallerException {
		return (SecurityContext)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
	/**
	 * Uses the same mapping path as getObject, so XML written here can be read back with
	 * getObject.
	 */
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
}
