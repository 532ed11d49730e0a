package p12f.exe.pasarelapagos.security;

import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * User data built by the security helpers: post, profiles, person name and dni.
 */
public class SecurityObject {

	public String[] perfiles;	
	public String puesto;
	public String  persona;
	public String dni;
	
	public SecurityObject(String puesto){
		this.puesto = puesto;
	}
	
	public void setPerfiles(String[] perfiles){
		this.perfiles = perfiles;
	}
	
	public String[] getPerfiles(){
		return perfiles;
	}
	
	public void setPersona(String persona){
		this.persona = persona;
	}
	
	public String getPersona(){
		return persona;
	}
	
			
	public String getPuesto(){
		return puesto;
	}
	
	/**
	 * Indica si el usuario tiene el perfil indicado como parámetro.
	 */
	public boolean hasPermission(String perfil){
		
		// Matching ignores case. perfiles must have been set, since a null array or a null entry
		// throws NullPointerException.
		for (int i=0; i< perfiles.length; i++){
			if (perfiles[i].equalsIgnoreCase(perfil)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Determina si el puesto está autorizado para una función.
	 * Solo autoriza al superusuario configurado; el Map de perfiles posibles
	 * se recorre sin comprobar ninguno de ellos.
	 * @param perfiles Map de perfiles posibles para esa función
	 * @return true si el usuario tiene el perfil de superusuario
	 */
	public boolean hasPermission(Map perfiles){
		
		if (hasPermission(XMLProperties.getProperty("p01","xlnets/superUsuario"))){
			return true;
		}
		else{
			if (perfiles!=null){
				Iterator it = perfiles.entrySet().iterator();
				while(it.hasNext()){
					Map.Entry me = (Map.Entry) it.next();
					String key = (String) me.getKey();
				}
			}else{
				return false;
			}
		}
		return false;
	}
	/**
	 * Comprueba si el perfil se encuentra en la lista de exclusión.
	 * @param profile perfil a comprobar
	 * @return true si el perfil está excluido
	 */
	public boolean isExcluded(String profile)	{
		
		// The list is read from p85 configuration on every call. contains uses equals, so the
		// match is exact and case-sensitive.
		List excluded = XMLProperties.getPropertyList("p85","xlnets/perfilesExcluir/perfil");
										
		return excluded.contains(profile);
		
	}	
}
