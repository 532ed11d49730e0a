package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

import p12f.exe.pasarelapagos.objects.Imagen;
import p12f.exe.pasarelapagos.objects.config.EventListenerConfig;

/**
 * Datos de la aplicacion que llama al servicio de pasarela
 *
 */
public class Aplicacion 
  implements Serializable, Initializable {
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/  
	/** Código de la aplicación */
	public String codigo;
	/** Nombre de la aplicación */
	public Map nombre;
	/** Persona o departamento responsable de la aplicación */
	public String responsable;
	/** Imagen asociada a la aplicación a mostrar en la pantalla de selección de aplicaciones de la pasarela de pago */
	public Imagen imagen;
	/** Objeto con datos sobre el servicio a ejecutar por la aplicación cuando se produce el evento indicado */
	public EventListenerConfig eventListenerConfig;
	/** Datos adicionales de la aplicación */
	public Map datosAdicionales;
	
	
	/**
	 * The XML mapper also builds instances through this constructor, so anything initialize sets
	 * up is in place before the parsed values are applied.
	 */
	public Aplicacion() {
		ObjectUtils.initialize(this);
	}
	/**
	 * Reads the mapping path on every call. All the request classes share this one
	 * "p12f"/"objectMapPath" setting.
	 */
	public static Aplicacion getObject(final String xml) throws XOMarshallerException {
		return (Aplicacion)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
	/**
	 * The Map fields nombre and datosAdicionales are written with the same mapping, so their
	 * entries must be types the mapping knows.
	 */
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
}
