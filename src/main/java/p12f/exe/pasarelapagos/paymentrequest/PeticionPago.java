/*
 * Models a payment request that extends Pago with backend, application, settlement,
 * financial-entity and payment-mode data, and converts it to and from XML through XOManager with
 * the object map path read from the p12f properties. Callers use comprobarPeriodos to mark which
 * payment period of datosPago is active by its end date, and the getImporte methods to read the
 * amount of the normal or voluntary period or of the surcharge period. validate returns an error
 * code or null, and getEntidadesFinancieras joins the configured names of the request's financial
 * entities for one language.
 */
package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.exceptions.LimitDateException;
import p12f.exe.pasarelapagos.objects.Pago;
import p12f.exe.pasarelapagos.objects.PeriodoPago;
import p12f.exe.pasarelapagos.objects.config.FinantialOrgConfig;
import p12f.exe.pasarelapagos.services.config.ConfigAPI;
import p12f.exe.pasarelapagos.utils.LimitDateHelper;
import p12f.exe.pasarelapagos.utils.exceptions.PaymentDataHelpperException;

public class PeticionPago extends Pago	
						  implements Serializable,
						  			 Initializable {
	
	public static final String DEVENGO_PAGO = "0";
	public static final String DEVENGO_EMISION = "1";
	
	public Backend backend;
	public Aplicacion aplicacion;
	public Liquidacion liquidacion;
	public Map finantialOrgs;		//Map<String,FinantialOrg> //Oid, entidades financieras que se utilizaran en este pago
	public Map paymentModes;		//Map<String,PaymentModes> //Id, modos de pago
	public Validacion validacion;
	public String devengo;   		//"0" - Pago / "1" - Emision
	
	
	public PeticionPago() {
		// initialize runs first, so the reset of validacion to null that follows is not
		// overwritten and a new request carries no Validacion.
		ObjectUtils.initialize(this);
		validacion = null;
	}
	
	/**
	 * Although declared to return Pago, the cast requires the XML to map to a PeticionPago,
	 * otherwise a ClassCastException is thrown.
	 */
	public static Pago getObject(String xmlPeticionPago) throws XOMarshallerException {
		return (PeticionPago) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xmlPeticionPago);
	}
	
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
	
	public long getImporteNormal(){
		
		// Obtenemos el importe a pagar: el del periodo normal o, si no existe, el del periodo voluntario
		Map periodosPago = super.datosPago.periodosPago;
		long importe = 0;
		// The normal period wins over the voluntary one: with only periodoVoluntario at 1500 the
		// result is 1500, and with neither present it is 0. Expects datosPago and its periodosPago
		// map to be non-null.
		if( periodosPago.get("periodoNormal") != null ){
			PeriodoPago periodoPago = (PeriodoPago) periodosPago.get("periodoNormal");
			importe = periodoPago.importe;
		}else if ( periodosPago.get("periodoVoluntario") != null ){
			PeriodoPago periodoPago = (PeriodoPago) periodosPago.get("periodoVoluntario");
			importe = periodoPago.importe;
		}
		return importe;		
	}
	
	
	public long getImporteConRecargo(){
		
		Map periodosPago = super.datosPago.periodosPago;
		long importe = 0;
		// Returns 0 when there is no surcharge period, so 0 does not tell an absent period from a
		// zero amount.
		if(periodosPago.get("periodoConRecargo") != null){
			PeriodoPago periodoPago = (PeriodoPago) periodosPago.get("periodoConRecargo");
			importe = periodoPago.importe;
		}
		return importe;		
	}
	
	
	/**
	 * Marks the active period in datosPago.periodosPago, relying on LimitDateHelper.comprobarFecha
	 * returning true while the end date is still in time. A normal period, when present, decides
	 * alone; otherwise the voluntary and surcharge periods decide together.
	 */
	public void comprobarPeriodos() throws LimitDateException, PaymentDataHelpperException{		

		Map periodosPago = super.datosPago.periodosPago;
		PeriodoPago periodoNormal = (PeriodoPago) periodosPago.get("periodoNormal");
		PeriodoPago periodoVoluntario = null;
		PeriodoPago periodoConRecargo = null;
			
		if (periodoNormal != null){
			//Comprobar fechaFin - SI feachFin == null => no existe fechaLimite !
			String fechaLimite = periodoNormal.fechaFin; 
			
			// No end date means the normal period has no limit, so it is made active without a
			// date check.
			if(fechaLimite == null) {
				periodoNormal.activo = true;
			}else{
				if(LimitDateHelper.comprobarFecha(fechaLimite)){
					periodoNormal.activo = true;
				}else{
					//Si no esta en plazo devolvemos la excepcion del plazo vencido. 				
					periodoNormal.activo = false;
					// activo is set to false before throwing, so the flag is already updated when
					// the caller receives the exception.
					throw new LimitDateException();
				}
			}

		}else {
			periodoVoluntario = (PeriodoPago) periodosPago.get("periodoVoluntario");
			periodoConRecargo = (PeriodoPago) periodosPago.get("periodoConRecargo");
				
			// Without a normal period both the voluntary and surcharge periods must exist; if
			// either is missing, PaymentDataHelpperException is thrown before any activo flag is
			// touched.
			if(periodoVoluntario == null || periodoConRecargo == null){
				throw new PaymentDataHelpperException();
			}
			
			String fechaLimiteVol = periodoVoluntario.fechaFin;
				
			// Voluntary period in time: it becomes active and the surcharge period inactive,
			// whatever the surcharge end date is.
			if(LimitDateHelper.comprobarFecha(fechaLimiteVol)){
				periodoVoluntario.activo = true;
				periodoConRecargo.activo = false;
			}else{
				periodoVoluntario.activo = false;					
				String fechaLimiteRec = periodoConRecargo.fechaFin;
					
				// Voluntary period expired: the surcharge end date is checked next; if it has also
				// expired, both periods stay inactive and LimitDateException is thrown.
				if( LimitDateHelper.comprobarFecha(fechaLimiteRec)){
					periodoConRecargo.activo = true;
				}else{
					//Si no esta en plazo vol ni en plazo rec devolvemos excepcion plazo recargo vencido
					periodoConRecargo.activo = false;
					throw new LimitDateException();
				}
			}							
		}
	}
	
	

		/*
		* Devuelve un String con los nombres de las entidades finalceras para un idioma+
		* De la lista de finantialOrgs se cogen las entidades financieras segun su oid
		* y se extrae la informacion dcesde el configAPI 
		* 
		*/
	public String getEntidadesFinancieras (String idioma ) {
			
		/**
		 * Iteracion para elegir las entidades financieras
		 */
		int iteracion = 0;
		Map finantialOrgs = null;
		String entidadesPago = null;
		
		final PeticionPago peticionPago = this;
		
		if (iteracion++!=0){
				
			final Map finantialOrgsTemp = new HashMap();
			
			// Ya existia una seleccion anterior Nos quedamos con la nueva
			
			Iterator iter = peticionPago.finantialOrgs.keySet().iterator();
			while (iter.hasNext()){
				
				FinantialOrg entidad = (FinantialOrg) peticionPago.finantialOrgs.get(iter.next());
				if(finantialOrgs.get(entidad.oid) != null){
					finantialOrgsTemp.put(entidad.oid,entidad);	
				}
			}			
			finantialOrgs = finantialOrgsTemp;			
		}else{
			finantialOrgs = peticionPago.finantialOrgs;
		}
		
		try{
			
			// For each entity, its config is loaded by oid through a new ConfigAPI, and the name
			// is read from its descripcion map using the language as key.
			Iterator iter = finantialOrgs.keySet().iterator();
			while(iter.hasNext()){
				
				FinantialOrg entidad = (FinantialOrg) finantialOrgs.get(iter.next());			
				ConfigAPI configAPI = new ConfigAPI();
				FinantialOrgConfig finantialOrgConfig = configAPI.loadFinantialOrgConfig(entidad.oid);
				
				String nombre = (String) finantialOrgConfig.descripcion.get(idioma);
				
				if(entidadesPago == null) {
					entidadesPago = nombre;						
				}else{
					// Names are joined with " - ", so entities named A and B give "A - B".
					entidadesPago = new StringBuffer(entidadesPago).append(" - ").append(nombre).toString();						
				}								
				
			}			
			
		}catch(ConfigLoadException ex){
			// A ConfigLoadException ends the loop but keeps the names gathered so far; it is only
			// printed.
			ex.printStackTrace();
		}
		
		// With no entities, or no name gathered before a failure, the dash placeholder is returned
		// instead of null.
		if(entidadesPago == null){
			entidadesPago = "---------";
		}
		
		return entidadesPago;
		
	}
	
	
	/**
	 * Returns the code of the first failed check, or null when the request passes.
	 */
	public String validate() {
		if (super.datosPago == null) {
			return "datospago_null";
		}
		
		String error_validacion = null;
		
		// The payment data's own validation runs first, and its error code is returned unchanged.
		error_validacion = super.datosPago.validate();
		if (error_validacion != null) {
			return error_validacion;
		}else{
			

			if (backend != null && backend.backendDataMap != null && backend.backendDataMap.size() > 0) {
				
				BackendData informarSipca = (BackendData) backend.backendDataMap.get("informarSIPCA");
				// The concept checks run only when the backend data holds an informarSIPCA entry
				// whose value is exactly "true"; otherwise any datosPago that passes its own
				// validation is accepted.
				if (informarSipca != null && "true".equals(informarSipca.value)) {
					if (super.conceptos != null && super.conceptos.size()>0) {
						for (int i = 0; i < super.conceptos.size(); ++i) {
							ConceptoPeticion concepto = (ConceptoPeticion) super.conceptos.get(i);
							// Concepts must be numbered from 1 in list order: the concept at index
							// 0 needs numeroLinea 1, the one at index 1 needs 2, and so on.
							if (concepto.numeroLinea != (i+1) ) {
								return "numero_linea";
							}
							if (concepto.descripcion == null || concepto.descripcion.size() == 0) {
								return "concepto_descripcion";
							}
							if (concepto.importe == 0) {
								return "concepto_importe";
							}
							if (concepto.backendDataMap == null || concepto.backendDataMap.size() == 0) {
								return "concepto_backend_null";
							}
							BackendData codigoIngreso = (BackendData) concepto.backendDataMap.get("codigoIngreso");
							if (codigoIngreso == null || codigoIngreso.value == null) {
								return "codigo_ingreso";
							}
							// A concept that is itself the VAT line needs a nonzero taxable base,
							// rate and amount, plus conceptoIVA and territorioIVA backend entries.
							if (concepto.IVARepercutido) {
								
								if (concepto.baseImponible == 0) {
									return "base_imponible";
								}
								if (concepto.tipoIVA == 0) {
									return "tipo_IVA";
								}
								if (concepto.importeIVA == 0) {
									return "importe_IVA";
								}
								BackendData conceptoIVA = (BackendData) concepto.backendDataMap.get("conceptoIVA");
								if (conceptoIVA == null || conceptoIVA.value == null) {
									return "concepto_IVA";
								}
								BackendData territorioIVA = (BackendData) concepto.backendDataMap.get("territorioIVA");
								if (territorioIVA == null || territorioIVA.value == null) {
									return "territorio_IVA";
								}
							} else {
								BackendData aplicacionPresupuestaria = (BackendData) concepto.backendDataMap.get("aplicPresupuestaria");
								if (aplicacionPresupuestaria == null || aplicacionPresupuestaria.value == null) {
									return "aplicacion_presupuestaria";
								}
								// A concept flagged as having passed-on VAT must be followed
								// directly by a concept marked IVARepercutido; being last in the
								// list also yields concepto_IVA_repercutido.
								if (concepto.tieneIVARepercutido) {
									if (super.conceptos.size() > (i+1)) {
										ConceptoPeticion conceptoIVARepercutido = (ConceptoPeticion) super.conceptos.get(i+1);
										if (conceptoIVARepercutido == null) {
											return "concepto_IVA_repercutido";
										}
										if (!conceptoIVARepercutido.IVARepercutido) {
											return "concepto_IVA_repercutido";
										}
									}
									else {
										return "concepto_IVA_repercutido";
									}
								}
							}
						}
					}
				}
			}
		}
		return null;
	}
}
