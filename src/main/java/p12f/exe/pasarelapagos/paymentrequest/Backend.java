package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Datos pedidos por el backend
 *
 */
public class Backend 
  implements Serializable, Initializable {
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/  
	/** Identificador del sistema backend externo que gestionará el error y la notificación al usuario (CAS, SIPCA) */
	public String systemID;
	/** Datos solicitados por el Backend externo */
	public Map backendDataMap;
	/** Indicador de si es obligatorio o no que estos datos sean conocidos antes de realizar el pago */
	public boolean enabled;
	
	public Backend() {
		ObjectUtils.initialize(this);
	}
	/**
	 * Keys by be.id, so a second entry with the same id replaces the first. This depends on
	 * backendDataMap being non-null after construction or parsing.
	 */
	public void put(BackendData be) {
		this.backendDataMap.put(be.id,be);
	}
	/**
	 * Returns null when no entry has that id; callers must check for it.
	 */
	public BackendData get(String beID) {
		return (BackendData)this.backendDataMap.get(beID);
	}
	public static Backend getObject(final String xml) throws XOMarshallerException {
		return (Backend)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
}
