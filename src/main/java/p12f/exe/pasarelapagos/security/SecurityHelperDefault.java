/*
 * Answers ISecurityInfo from the security/test section of the p12i properties rather than from a
 * login session. The user's profiles and post come from security/test/usr, and a function is
 * permitted when its configured profile matches one of those profiles. init only stores the
 * request and always returns true, and redirectToLogin always throws.
 */
package p12f.exe.pasarelapagos.security;

import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * La clase lee parametros de la seccion security/test de las propiedades p12i
 * 
 */
public class SecurityHelperDefault implements ISecurityInfo {

	
	private HttpServletRequest request;
	
	public String[] getPerfiles(){
		
		List listaPerfiles= XMLProperties.getPropertyList("p12i","security/test/usr/perfil");
		String[] perfiles = new String[listaPerfiles.size()];
		
		for (int i=0; i< listaPerfiles.size();i++){
			perfiles[i] = (String) listaPerfiles.get(i);	
		}
		
		return perfiles;		
	}
	
	public boolean hasPermission(String uidFuncion){
		
		// One perfil is read per function id, and a function with no entry is denied.
		String perfil =  XMLProperties.getProperty("p12i","security/test/functions/function[@id='"+uidFuncion+"']/perfil");
		
		if (perfil == null) return false;
		
		String[] perfilesUsuario = getPerfiles();
		
		for (int i=0; i < perfilesUsuario.length; i++){
			String perfilUsuario = perfilesUsuario[i];
			
			if(perfil.equals(perfilUsuario)){
				return true;
			}							
		}
		
		return false;
		
	}
	
	
	public boolean init(HttpServletRequest request, HttpServletResponse response)
	{
		this.request = request;
		
		return true;
	}
	
		
	/*
	 * El puesto y la información sobre el usuario la recibimos de las propiedades de test (security/test/usr)
	 */	
	public SecurityObject getSecurityObject(String uidFuncion) throws SecurityHelperException{
			
		
		SecurityObject objetoSeguridad = null;
		
		// Returns null when the function is not permitted, so callers must check for null before
		// use.
		if(hasPermission(uidFuncion)){
			String puesto =  XMLProperties.getProperty("p12i","security/test/usr/uid");
									
			objetoSeguridad = new SecurityObject(puesto);
			objetoSeguridad.setPerfiles(getPerfiles());		
		}
		 	
		return objetoSeguridad;
		
	}
	
	public void redirectToLogin(String finalURI) throws SecurityHelperException{
		
		throw new SecurityHelperException("NOT IMPLEMENTED EXCEPTION : En SecurityHelperDefault NUNCA DEBE REDIRIGIR A LOGIN");
		
	}
}
