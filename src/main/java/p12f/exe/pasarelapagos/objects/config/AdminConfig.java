package p12f.exe.pasarelapagos.objects.config;

import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.Map;

/**
 * Configuration of one administration. Its XML form is read and written through the mapping file
 * named by the p12f "objectMapPath" property, the same one every config class here uses.
 */
public class AdminConfig 
	 extends BaseConfigObject {

	
	/**
	 * Contructor
	 */
	public AdminConfig() {
		// The BaseConfigObject constructor has already called initialize on this instance, so
		// initialize runs twice for each new AdminConfig.
		ObjectUtils.initialize(this);
	}

	/**
	 * Oid
	 */
	public String oid;
	
	/**
	 * CIF
	 */
	public String cif;
	
	/**
	 * Grupo
	 */
	public String grupo;
	
	/**
	 * Descripcion
	 */
	public Map descripcion;
	
	/**
	 * Calle
	 */
	public String calle;
	
	/**
	 * Municipio
	 */
	public String municipio;
	
	/**
	 * Territorio
	 */
	public String territorio;
	
	/**
	 * Pais
	 */
	public String pais;
	
	/**
	 * Codigo Postal
	 */
	public String codigoPostal;
	
	/**
	 * Ruta de la imagen
	 */
	public Map imagenes;
	
	/**
	 * Finantial Orgs contratadas
	 */
	public Map finantialOrgs;
	
	/**
	 * Metodos de pago
	 */
	public Map paymentModes;
	
	
	/**
	 * Códigos de Emisor de cada administración
	 */
	public Map codEmisor;
	
	
	/**
	 * Constantes de administraciones
	 */
	public static final String GOBIERNO_VASCO = "01";
	/**
	 * The codes are two-character strings, so compare them with equals and keep the leading zero.
	 */
	public static final String DIPU_BIZKAIA = "02";
	public static final String DIPU_GIPUZKOA = "03";
	public static final String DIPU_ARABA = "04";
	public static final String LOCAL_BIZKAIA = "05";
	public static final String LOCAL_GIPUZKOA = "06";
	public static final String LOCAL_ARABA = "07";

	/**
	 * Unmarshall de un XML a un Objeto
	 * @param xml XML
	 * @return AdminConfig
	 * @throws XOMarshallerException
	 */
	public static AdminConfig getObject(String xml) 
								 throws XOMarshallerException {
		// The cast throws ClassCastException if the XML maps to an object of another class.
		return (AdminConfig) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}	
	
	/**
	 * Marshall de un Objeto a un XML
	 * @return xml
	 * @throws XOMarshallerException
	 */
	public String toXML() 
				   throws XOMarshallerException {    
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),
							    this);
	}
	
}
