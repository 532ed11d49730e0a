package p12f.exe.pasarelapagos.security;

import com.ejie.r01f.log.R01FLog;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import n38c.exe.N38API;

import n38i.exe.N38Excepcion;
import n38i.exe.N38ParameterException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * ISecurityInfo backed by the N38API session of the request. init must run first, because the
 * other methods use n38API and the stored response.
 */
public class SecurityHelperXLNets implements ISecurityInfo {

	private HttpServletRequest request;
	private HttpServletResponse response;
	
	private N38API n38API;

	/**
	 * Any failure, including a SecurityException from isValidSession, is logged and returned as
	 * false. Callers cannot tell an error from an invalid session.
	 */
	public boolean init(HttpServletRequest request, HttpServletResponse  response) throws SecurityHelperException{
		
		try{
			R01FLog.to("p12f.security").info("\n\n>>>>>>>>>>>> INICIALIZANDO OBJETO SEGURIDAD XLNETS : p12f.exe.pasarelapagos.security.SecurityHelperXLNets VZ-4X");
			
			this.request = request;
			this.response = response;
			
			this.n38API = new N38API(request);
			
			R01FLog.to("p12f.security").info("\n\n\n>>>>SESSION:" + XLNetsPrintWritter.print(n38API.n38ItemSesion()));
			
			return this.isValidSession();
		}catch (Exception e){
			R01FLog.to("p12f.security").info(">>Excepcion capturada en Initialize de SecurityHelper:"+e);
			return false;
		}
	}	
 	
	
	/**
	 * Devuelve el array con los perfiles que posee el puesto.
	 */
	public String[] getPerfiles() throws SecurityHelperException{
		try{
			// Catches Throwable, so even Errors from the session lookup come back as
			// SecurityHelperException.
			String[] perfiles = this.n38API.n38ItemSesion("n38perfiles");
			return perfiles;
		}catch(Throwable ex){
			throw new SecurityHelperException("SecurityHelpper:getPerfiles");
		}
	}
	
	/**
	 * Devuelve el nombre completo de la persona.
	 */
	public String getPersonaNombre() throws SecurityHelperException{
		try{
			//Los datos de la persona se obtienen a partir del puesto con n38ItemObtenerPersonas
		
			String uidPersona = this.getPersonaUID();
		
			// The person is looked up through the post uid taken from the session.
			Document personaDocument = this.n38API.n38ItemObtenerPersonas("n38PuestoUID="+uidPersona);
		
			R01FLog.to("p12f.security").info(XLNetsPrintWritter.print(personaDocument));
			String filtro = "//elemento[@subtipo=\"n38persona\"]/parametro[@id=\"cn\"]/valor/text()";
			// Takes the first cn value. With no match, item(0) is null and the resulting exception
			// becomes SecurityHelperException.
			String nombre = XPathAPI.selectNodeList(personaDocument, filtro).item(0).getNodeValue();
			
			return nombre;
			
		}catch(Exception ex){
			throw new SecurityHelperException("SecurityHelpper:getPersonaNombre");
		}
	}
	
	/**
	 * Devuelve el código del puesto de usuario.
	 */
	public String getPersonaUID() throws SecurityHelperException{

		try{
			// Only the first value is used. An empty result fails into SecurityHelperException.
			return this.n38API.n38ItemSesion("n38puestouid")[0];
		}catch(Exception ex){
			throw new SecurityHelperException("SecurityHelpper:getPersonaUID");
		}
	}
	
	/*
	 * Devuelve el dni del puesto, tomado de la sesion.
	 */
	public String getPersonaDNI() throws SecurityHelperException{

		try{
			return this.n38API.n38ItemSesion("dni")[0];
		}catch(Exception ex){
			throw new SecurityHelperException("SecurityHelpper:getPersonaDNI");
		}
	}
	
	
	/*
	 * Indica si el usuario tiene permiso sobre la funcion indicada,
	 * segun el item de seguridad de XLNets para esa funcion.
	*/
	public boolean hasPermission(String uidFuncion) throws SecurityHelperException
	{
		NodeList lista;
		
		try{
			
			R01FLog.to("p12f.security").info("SecurityHelpper :: Obtener el item de seguridad para la funcion: "+uidFuncion);
			
			// Permission means the function's security item has at least one "elementos" node. No
			// profile is compared here.
			Document itemSeguridad = n38API.n38ItemSeguridad(uidFuncion);
			R01FLog.to("p12f.security").info(XLNetsPrintWritter.print(itemSeguridad));
				
			R01FLog.to("p12f.security").info(" SecurityHelpper ::  Obtener la lista de permisos.");
			lista = XPathAPI.selectNodeList(itemSeguridad, "//elementos");
		
			}catch (Exception ex){
			R01FLog.to("p12f.security").info("SecurityHelpper ::  Se ha producido una excepcion al tratar de comprobar los permisos");
			throw new SecurityHelperException("SecurityHelpperXLNets:hasPermision:"+ex);
			}
		
			R01FLog.to("p12f.security").info("Longitud de la lista de permisos: "+lista.getLength());
			
			if ( lista.getLength() ==0 ) return false;
		
		return true;
	}
	
	
	/*
	 * Obtiene el objeto de seguridad con la información del usuario.
	 * El usuario debe tener permisos sobre una función del sistema de seguridad de XLNets
	 * y dispondrá de los datos de seguridad guardados en su sesión
	 */
	public SecurityObject getSecurityObject(String uidFuncion) throws SecurityHelperException{

		// Returns null when the function is not permitted. Failures leave as the unchecked
		// java.lang.SecurityException, not SecurityHelperException.
		SecurityObject objetoSeguridad = null;
				
		try{
			R01FLog.to("p12f.security").info("\n\n\n>>>>SecurityHelpper ::SESSION:"+ XLNetsPrintWritter.print(n38API.n38ItemSesion()));				
					
			//comprobar permisos
			if(hasPermission(uidFuncion)){
										
				R01FLog.to("p12f.security").info(">>>>>>>>>>>> SecurityHelpper :: Obteniendo objeto de seguridad para "+n38API.n38ItemSesion("n38puestouid")[0]);
				
				objetoSeguridad = new SecurityObject(n38API.n38ItemSesion("n38puestouid")[0]);
			
				objetoSeguridad.setPerfiles(getPerfiles());
				objetoSeguridad.setPersona (getPersonaNombre());
				objetoSeguridad.dni=getPersonaDNI();
				
			}else{
				R01FLog.to("p12f.security").info(" SecurityHelpper :: El usuario no tiene permiso para esta función.");
			}
			
			return objetoSeguridad;
			
		}catch (Exception ex){
			R01FLog.to("p12f.security").info(" SecurityHelpper :: Se ha producido una excepcion al tratar de obtener el SecurityObject");
			throw new SecurityException(" SecurityHelpper ::  SecurityHelpperException:getSecurityObject:"+ex);
		}
	}	
	
	/**
	 * Redirige a la página de login si es necesario.
	 * Si el usuario no tiene una sesion válida no tendrá tampoco un objeto seguridad
	 * con información, en este caso es necesario efectuar la redirección de login
	 */	 
	 public void redirectToLogin(String finalURI){
		 
		 try{
			
			R01FLog.to("p12f.security").info(">>>>>>>>>>>> Redirigiendo a :"+finalURI);

			// Uses the response stored by init. IOException becomes an unchecked
			// SecurityException.
			response.sendRedirect(finalURI);
		}catch(IOException e){
			throw new SecurityException("SecurityHelpperException:redirectToLogin:"+e);	
		}	 
	 }	
	 
	/**
	 * Comprueba si la sesión es válida.
	 */
	public boolean isValidSession(){
		String uidSession = null;
		try{
			uidSession = n38API.n38ItemSesion("n38uidsesion")[0];
			if (uidSession!=null && !(uidSession.equalsIgnoreCase(""))){
				return true;
			}
			else{
				return false;
			}
			
		} catch (N38ParameterException e) {
			throw new SecurityException("SecurityHelpperException:isValidSession:"+e);
		} catch (N38Excepcion e) {
			throw new SecurityException("SecurityHelpperException:isValidSession:"+e);
		}
	}

}
