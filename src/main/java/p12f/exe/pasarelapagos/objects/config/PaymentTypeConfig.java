package p12f.exe.pasarelapagos.objects.config;

import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p12f.exe.pasarelapagos.objects.Domiciliacion;
import p12f.exe.pasarelapagos.paymentrequest.Aplicacion;
import p12f.exe.pasarelapagos.paymentrequest.Backend;
import p12f.exe.pasarelapagos.paymentrequest.Liquidacion;

public class PaymentTypeConfig
	 extends BaseConfigObject {
	
	
	
	/**
	 * These are the values for validar. The Java default of 0 for an int field equals NO_VALIDAR.
	 */
	public static final int NO_VALIDAR=0;
	public static final int VALIDACION_NORMAL=1;
	public static final int VALIDACION_TRAFICO=2;
	
	/**
	 * These are the keys of the map built by getPaymentTypeAttributes. TRIBUTO's key is "tipo",
	 * not "tributo", so callers must look it up through the constant.
	 */
	public static final String EMISOR = "emisor";
	public static final String TRIBUTO = "tipo";
	public static final String FORMATO = "formato";
	
	/**
	 * Oid
	 */
	public String oid;
	
	/**
	 * Está activa?
	 */
	public boolean activa = true;
	
	/**
	 * EMISOR + TRIBUTO + FORMATO
	 */
	public String emisor;
	
	/**
	 * getPaymentTypeAttributes derives its values from oid alone and neither reads nor updates
	 * emisor, tributo or formato.
	 */
	public String tributo;
	
	public String formato;

	/**
	 * Define el tipo de validación que se debe realizar
	 */
	public int validar;
	
	/**
	 * Descripcion
	 */
	public Map descripcion;
	
	public List conceptos;
	
	/**
	 * Ruta de las imagenes
	 */
	public Map imagenes;
	
	/**
	 * Ruta de los mensajes
	 */
	public Map mensajes;
	
	/**
	 * Parametros del back
	 */
	public Backend backend;
	
	/**
	 * Aplicacion
	 */
	public Aplicacion aplicacion;
	
	/**
	 * Domiciliación
	 */
	public Domiciliacion domiciliacion;
	
	/**
	 * Finantial Orgs
	 */
	public Map finantialOrgs;
	
	/**
	 * Metodos de pago
	 */
	public Map paymentModes;
	
	/**
	 * Códigos de comercio
	 */
	public Map codigosComercio;
	
	/**
	 * Liquidación
	 */
	public Liquidacion liquidacion;
	
	
	/**
	 * Obtiene tributo, emisor y formato en un Map
	 * @return Map<String, String>
	 */
	public Map getPaymentTypeAttributes(){
		// This always returns a map, never null. The map is empty when oid is null or its length
		// is neither 14 nor 12.
		Map<String,String> atributos = new HashMap<String,String>();
		if (this.oid!=null)
		{
			// Oid de 14 caracteres: emisor(8) + tributo(3) + formato(3)
			if (this.oid.length()==14) {
				// Example: oid "12345678901234" gives emisor "12345678", tipo "901", formato
				// "234".
				String campo_emisor = this.oid.substring(0,8);
				String campo_tributo = this.oid.substring(8,11);
				String campo_formato = this.oid.substring(11,14);				
				atributos.put(EMISOR,campo_emisor);
				atributos.put(TRIBUTO,campo_tributo);
				atributos.put(FORMATO,campo_formato);
			}
			// Oid de 12 caracteres: emisor(6) + tributo(3) + formato(3)
			else{
				if (this.oid.length()==12){
					// Example: oid "123456789012" gives emisor "123456", tipo "789", formato
					// "012". Only the emisor width differs between the two layouts.
					String campo_emisor = this.oid.substring(0,6);
					String campo_tributo = this.oid.substring(6,9);
					String campo_formato = this.oid.substring(9,12);
					atributos.put(EMISOR,campo_emisor);
					atributos.put(TRIBUTO,campo_tributo);
					atributos.put(FORMATO,campo_formato);
				}
			}
		}
		return atributos;
	}
	
	/**
	 * Constructor
	 */
	public PaymentTypeConfig() {
		ObjectUtils.initialize(this);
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
	
	/**
	 * Unmarshall de un XML a un Objeto
	 * @param xml XML
	 * @return PaymentTypeConfig
	 * @throws XOMarshallerException
	 */
	public static PaymentTypeConfig getObject(String xml) 
								 throws XOMarshallerException {
		// The cast throws ClassCastException if the XML maps to another class.
		return (PaymentTypeConfig) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}	

	
}
