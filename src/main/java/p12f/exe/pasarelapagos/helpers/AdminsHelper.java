package p12f.exe.pasarelapagos.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.services.config.ConfigAPI;
import p12f.exe.pasarelapagos.utils.LiteralsHelper;

public class AdminsHelper {

	/**
	 * Agrupa las configuraciones de las administraciones por idGrupo, en listas
	 * ordenadas por descripción.
	 * El parametro devuelto es un map con todas las administraciones, su única finalidad 
	 * es optimizar el acceso desde la función que lo utiliza.
	 */
	static public Map obtenerAdministraciones(final String lang) {
		Map adminGroupsList = new HashMap();
		Map allAdminConfig = null;
		
		try {
			ConfigAPI configAPI = new ConfigAPI();
			allAdminConfig = configAPI.loadAllAdminConfig();
			
			for (Iterator it = allAdminConfig.keySet().iterator(); it.hasNext();) {
				AdminConfig adminConfig = (AdminConfig)allAdminConfig.get(it.next());
				// Creates the group's empty list the first time its grupo value appears.
				if(adminGroupsList.get(adminConfig.grupo) == null) adminGroupsList.put(adminConfig.grupo, new ArrayList());
				List grupo = (List)adminGroupsList.get(adminConfig.grupo);
				
				_introducirAdmin(grupo, adminConfig, lang);
			}
			
			return adminGroupsList;

		} catch (ConfigLoadException e) {
			// A config load failure prints the trace and returns null, so callers must test for
			// null, not just emptiness.
			e.printStackTrace();
			return null;
			
		}
	}
	
	/**
	 * Obtiene un array con todas las configuraciones de las administraciones 
	 * pertenecientes al oidGrupo proporcionado, ordenadas por descripción.
	 */
	static public List obtenerAdministracionesGrupo(String oidGrupo, final String lang) {
		List admins = new ArrayList();
		
		try {
			ConfigAPI configAPI = new ConfigAPI();
			Map allAdminConfig = configAPI.loadAdminConfigsFromGroup(oidGrupo);
			
			for (Iterator it = allAdminConfig.keySet().iterator(); it.hasNext();) {
				AdminConfig adminConfig = (AdminConfig)allAdminConfig.get(it.next());
				
				_introducirAdmin(admins, adminConfig, lang);
			}
			
			return admins;
			
		} catch (ConfigLoadException e) {
			e.printStackTrace();
			return null;
			
		}
	}
	
	
	/**
	 * Obtiene la configuracion de la administracion del idAdministracion proporcionado
	 */
	static public List obtenerAdministracion(String oidAdmin, final String lang) {
		List admins = new ArrayList();
		
		try {
			ConfigAPI configAPI = new ConfigAPI();
			AdminConfig adminConfig = configAPI.loadAdminConfig(oidAdmin);
			// An unknown oidAdmin gives an empty list; null only comes from a load failure.
			if(adminConfig != null) admins.add(adminConfig);
			
			return admins;
			
		} catch (ConfigLoadException e) {
			e.printStackTrace();
			return null;
			
		}
	}
	
	
	/**
	 * Inserts before the first entry whose description in lang sorts greater, ignoring case; equal
	 * descriptions go after existing ones. Example: ["bilbao","irun"] plus "Getxo" gives
	 * ["bilbao","Getxo","irun"].
	 */
	static private void _introducirAdmin(List grupo, AdminConfig newAdmin, final String lang){
		
		//Ordenar
		for (int i = 0; i < grupo.size(); i++) {
			if(grupo.size() == 0){
				grupo.add(i, newAdmin);
				return;
			}else{
				AdminConfig admin = (AdminConfig)grupo.get(i);
				
				String descripcionAdmin = LiteralsHelper.getStringFromMap(admin.descripcion, lang);
				String descripcionNewAdmin = LiteralsHelper.getStringFromMap(newAdmin.descripcion, lang);
				
				
				if(descripcionAdmin.compareToIgnoreCase(descripcionNewAdmin) > 0){
					grupo.add(i, newAdmin);
					return;
				}
			}
		}
		
		// Reached when the list is empty or no existing description sorts after the new one.
		grupo.add(grupo.size(), newAdmin);
		
	}
}
