package p12f.exe.pasarelapagos.security;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Source of user security data. init must succeed before profiles, permissions or the security
 * object are requested.
 */
public interface ISecurityInfo {
	
	/*
	 *  Inicializa el helper,
	 *  Comprueba que el usuario esta autorizado
	 *  Construye el objeto con la información necesaria
	 */
	
	public boolean init(HttpServletRequest request, HttpServletResponse response) throws SecurityHelperException;
	
	public String[] getPerfiles() throws SecurityHelperException;
	
	public boolean hasPermission(String uidFuncion) throws SecurityHelperException;

	public SecurityObject getSecurityObject(String uidFuncion) throws SecurityHelperException;
	
	public void redirectToLogin(String finalURI) throws SecurityHelperException;
	
}
