package p12f.exe.pasarelapagos.v1.objects.config;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import p12f.exe.pasarelapagos.v1.objects.Descripcion;

/**
 * Configuration of one gateway instance: look and feel, URLs, and its entities keyed by entity
 * oid.
 */
public class ConfigInstanciaPasarela {

///////////////////////////////////////////////////////////////////////////////////////////
//  Campos del XML
///////////////////////////////////////////////////////////////////////////////////////////
	public String oid;
	
	// Activa / Desactiva la instancia 
	public boolean activa = true;
	
	// Indica si es la instancia por defecto
	public boolean esInstanciaPorDefecto = false;
	
	// Título de la aplicación
	public Descripcion titulo;
	
	// Idioma por defecto de la aplicacion
	public String idioma;
	
	// Map de Imagen por idioma
	public Map imagenes;

	// Tipo de letra para la aplicación
	public String tipoLetra;
	
	/**
	 * Map of Color keyed by color id. getColor casts its values to Color.
	 */
	public Map colores;
	
	// Copyright
	public String copyRight;
	
	public Map urls;
	
	// RenderSpots para el leyo la cabecera
	public List headerPath;
	
	// Map de ConfigurationEntidad
	public Map configEntidades;

///////////////////////////////////////////////////////////////////////////////////////////
//  HELPERS
///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Devuelve la cadena asociada al objeto color, para aplicarla en las cabeza
	 * @param colorID identificador del color
	 * @return blanco por defecto si no encuentra el codigo en el mapa
	 */
	public String getColor(final String colorID) {
		// A null map and an unknown id give the same white result, so callers get a value instead
		// of null.
		if (this.colores == null) return "#FFFFFF";
		
		// Throws ClassCastException if the map holds anything other than Color.
		Color color = (Color)this.colores.get(colorID);
		if (color != null) return color.code;
		return "#FFFFFF";		
	}
	
	/**
	 * Recupera el configuracionSufijo leida desde la configuracion de la instancia
	 * @param oidEntidad identificador de la entidad
	 * @param oidSufijo identificador del sufijo
	 * @return configuracion del sufijo o null si no existe
	 */
	public ConfigSufijo getConfiguracionSufijo(final String oidEntidad,final String oidSufijo) {
		// A null at any level (no entity map, unknown entity, no suffix map, unknown suffix)
		// returns null rather than throwing.
		if (this.configEntidades == null) return null;
		ConfigEntidad cfgEntidad = (ConfigEntidad)this.configEntidades.get(oidEntidad);
		if ((cfgEntidad != null) && (cfgEntidad.configSufijos != null)) return (ConfigSufijo)cfgEntidad.configSufijos.get(oidSufijo);
		return null;
	}

	/**
	 * Devuelve la ConfiguracionInstancia por defecto
	 * @return la instancia marcada por defecto o null si no hay ninguna
	 */
	public static ConfigInstanciaPasarela getDefaultInstance(final Map instances) {
		if (instances == null) return null;
		ConfigInstanciaPasarela currInstance = null;
		// Returns the first flagged instance in the map's iteration order. If several are flagged,
		// which one wins depends on the Map implementation. Null values are skipped, and an empty
		// map gives null.
		for (Iterator it = instances.values().iterator();it.hasNext();) {
			currInstance = (ConfigInstanciaPasarela)it.next();
			if ((currInstance != null) && (currInstance.esInstanciaPorDefecto)) return currInstance;
		}
		return null;
	}
	
}
