/*
 * Converts payment data between the v1 object model (the v1.objects packages) and the multipayment
 * model (the objects and paymentrequest packages), in both directions. Public methods take a whole
 * v1 request, payment, suffix or entity configuration, or v1 protocol and result, and build the
 * new object, or rebuild a v1 PeticionPago or ResultadoPago from new objects. Private helpers copy
 * field by field: paired castellano and euskera texts become maps keyed "es" and "eu", euro
 * amounts become long cents, and payment identifiers are cut and rebuilt by fixed character
 * positions. Fields for the SIPCA backend are moved by reflection, by the field names listed in
 * the "p12f" XMLProperties configuration. The only shared state is the static date formatters, and
 * callers need no set order of calls.
 */
package p12f.exe.pasarelapagos.transformer;

import com.ejie.r01f.util.MoneyUtils;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import p12f.exe.pasarelapagos.objects.Concepto;
import p12f.exe.pasarelapagos.objects.DatosPago;
import p12f.exe.pasarelapagos.objects.Emisor;
import p12f.exe.pasarelapagos.objects.Estado;
import p12f.exe.pasarelapagos.objects.Expediente;
import p12f.exe.pasarelapagos.objects.Pago;
import p12f.exe.pasarelapagos.objects.PaymentStateData;
import p12f.exe.pasarelapagos.objects.PeriodoPago;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.objects.Tercero;
import p12f.exe.pasarelapagos.objects.Url;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.paymentrequest.Aplicacion;
import p12f.exe.pasarelapagos.paymentrequest.Backend;
import p12f.exe.pasarelapagos.paymentrequest.BackendData;
import p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion;
import p12f.exe.pasarelapagos.paymentrequest.FinantialOrg;
import p12f.exe.pasarelapagos.paymentrequest.Liquidacion;
import p12f.exe.pasarelapagos.paymentrequest.PaymentMode;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PresentationRequestData;
import p12f.exe.pasarelapagos.utils.CSBConstants;
import p12f.exe.pasarelapagos.v1.objects.ConceptoPago;
import p12f.exe.pasarelapagos.v1.objects.ConceptoPeticionPago;
import p12f.exe.pasarelapagos.v1.objects.DatoAdicional;
import p12f.exe.pasarelapagos.v1.objects.DatosOperacion;
import p12f.exe.pasarelapagos.v1.objects.Descripcion;
import p12f.exe.pasarelapagos.v1.objects.EntidadFinanciera;
import p12f.exe.pasarelapagos.v1.objects.EstadoPago;
import p12f.exe.pasarelapagos.v1.objects.Imagen;
import p12f.exe.pasarelapagos.v1.objects.InetAddr;
import p12f.exe.pasarelapagos.v1.objects.MedioPago;
import p12f.exe.pasarelapagos.v1.objects.Mensaje;
import p12f.exe.pasarelapagos.v1.objects.PeticionPago;
import p12f.exe.pasarelapagos.v1.objects.Presentacion;
import p12f.exe.pasarelapagos.v1.objects.Protocolo;
import p12f.exe.pasarelapagos.v1.objects.ResultadoPago;
import p12f.exe.pasarelapagos.v1.objects.config.ConfigEntidad;
import p12f.exe.pasarelapagos.v1.objects.config.ConfigSufijo;

/**
 * Holds only static conversion methods. The only shared mutable object is timeStampFormatter,
 * which is locked while it formats because SimpleDateFormat keeps internal state between calls.
 */
public class ObjectTransformerHelpper {
	
	/**
	 * Language keys for every multilingual map built or read here: v1 castellano text goes under
	 * "es" and euskera text under "eu".
	 */
	public static final String IDIOMA_ES = "es";
	public static final String IDIOMA_EU = "eu";
	/**
	 * Prefix written at the front of DatosPago.codigo for every request or payment converted from
	 * v1.
	 */
	public static final String CPR_507 = "90507";
	/**
	 * Assigned to DatosPago.cpr by both _getNewDatosPago overloads.
	 */
	public static final String OLD_CPR = "9050794";
	/**
	 * Used as the formato of converted DatosPago and PaymentTypeConfig objects.
	 */
	public static final String OLD_CSB = "507";
	/**
	 * systemID given to every Backend built from the reflective copy of v1 fields.
	 */
	public static final String BACKEND_SIPCA_ID = "SIPCA";
	/**
	 * Written both as Presentacion.instance and as the paymentGatewayVersion of liquidations and
	 * event-listener properties.
	 */
	public static final String OLD_PAYMENT_DEFAULT_INSTANCE="1";
	public static final String PERIODOS_PAGO_ID = "ID"; 
	/**
	 * Keys of ProtocolData.urls. getNewProtocolData always puts all three, and _getOldProtocolData
	 * reads back only the return URL.
	 */
	public static final String PROTOCOLO_URL_VUELTA = "urlVuelta";
	public static final String PROTOCOLO_URL_VALIDACION = "urlValidacion";
	public static final String PROTOCOLO_URL_RESULTADO = "urlResultado";
	static SimpleDateFormat dateFormatter = new SimpleDateFormat("ddMMyy"); 
	/**
	 * Produces the bracketed layout that getNewProtocolData splits into six tokens. It is shared
	 * across threads, so _getOldProtocolData synchronizes on it while formatting.
	 */
	static SimpleDateFormat timeStampFormatter = new SimpleDateFormat("dd/MM/yyyy [HH:mm:ss]"); 
	/**
	 * Keys in Aplicacion.datosAdicionales filled by _setDatosAdicionales. URL_VUELTA has the same
	 * text as PROTOCOLO_URL_VUELTA but is used in a different map.
	 */
	public static final String URL_VUELTA = "urlVuelta";
	public static final String IDIOMA = "idioma";
	
	/**
	 * Metodo que devuelve un Objeto de PaymentRequestData a partir del PeticionPago de la V1
	 * @param oldPeticionPago PeticionPago de la versión anterior de la Plataforma de Pagos
	 * @throws ObjectTransformerException 
	 */
	public static PaymentRequestData getNewPaymentRequestData(PeticionPago oldPeticionPago) throws ObjectTransformerException{
		// The result holds exactly one request, keyed by its multipayment OID as returned by
		// getNewOIDFormat.
		PaymentRequestData paymentRequestData = new PaymentRequestData();
	    paymentRequestData.peticionesPago = new HashMap();
	    p12f.exe.pasarelapagos.paymentrequest.PeticionPago newPeticionPago = ObjectTransformerHelpper.getNewPeticionPago(oldPeticionPago);
	    paymentRequestData.peticionesPago.put(newPeticionPago.id,newPeticionPago);
	    return paymentRequestData;
	}
	/**
	 * Metodo que pasa de un objeto de tipo PeticionPago(V1) a PeticionPago (MultiPago).
	 * @param oldPeticionPago
	 * @return PeticionPago (MultiPago)
	 */
	public static p12f.exe.pasarelapagos.paymentrequest.PeticionPago getNewPeticionPago(PeticionPago oldPeticionPago)throws ObjectTransformerException  {
		p12f.exe.pasarelapagos.paymentrequest.PeticionPago newPeticionPago = new p12f.exe.pasarelapagos.paymentrequest.PeticionPago();
		// Requires protocolo.pagoID in the v1 layout. getNewOIDFormat slices it at fixed positions
		// and throws StringIndexOutOfBoundsException when it is shorter than 30 characters.
		newPeticionPago.id = getNewOIDFormat(oldPeticionPago.protocolo.pagoID);		
		// Builds codigo, emisor, tipo and a single periodoNormal period from emisor.codigo,
		// referencia, identificacion, importe and fechaLimitePago.
		newPeticionPago.datosPago = _getNewDatosPago(oldPeticionPago);
		// Each concept takes the IVA data of the line that follows it; see
		// _getNewConceptosPeticionPago.
		newPeticionPago.conceptos = _getNewConceptosPeticionPago(oldPeticionPago.conceptosPeticionPago);		
		// Throws if the SIPCA field list is missing from the configuration, or if it names a field
		// that the v1 class does not declare.
		newPeticionPago.backend = ObjectTransformerHelpper._getBackendDataMapOfPeticionPago(oldPeticionPago);
		newPeticionPago.emisor = _getNewEmisor(oldPeticionPago.emisor);
		newPeticionPago.expediente = _getNewExpediente(oldPeticionPago);
		newPeticionPago.aplicacion = _getNewAplicacion(oldPeticionPago.aplicacion);
		// Must come after _getNewAplicacion, which creates the object written into. It stores the
		// return URL and the language under URL_VUELTA and IDIOMA.
		newPeticionPago.aplicacion.datosAdicionales=_setDatosAdicionales(oldPeticionPago);
		newPeticionPago.descripcion = _getNewDescripcion(oldPeticionPago);
		newPeticionPago.imagenes = _getNewImages(oldPeticionPago.imagenes);		
		newPeticionPago.mensajes = _getNewMessageMap(oldPeticionPago.mensajes);		
		// presentacion must be non-null here. A null list inside it just yields an empty map.
		newPeticionPago.finantialOrgs = _getNewFinantialOrgs(oldPeticionPago.presentacion.entidadesFinancieras);
		newPeticionPago.paymentModes = _getNewPaymentModes(oldPeticionPago.presentacion.mediosPago);
		newPeticionPago.datosAdicionales = _getNewDatosAdicionales(oldPeticionPago.datosAdicionales);
		
		return newPeticionPago;				
	}	
	/**
	 * Copies v1 images into a map keyed by image id, so a later image with the same id replaces an
	 * earlier one. A null input gives an empty map, not null. The byte content becomes a String in
	 * the platform default charset, which _getOldPresentationRequestData reverses with getBytes.
	 * Only id, bin and url are copied.
	 */
	private static Map _getNewImages(Map oldImages) {
			
		Map newImages = new HashMap();
		
		if (oldImages != null){
			
			for (Iterator it = oldImages.values().iterator();it.hasNext();){				
				Imagen imagenOld = (Imagen)it.next();
				p12f.exe.pasarelapagos.objects.Imagen newImagen = new p12f.exe.pasarelapagos.objects.Imagen();
				newImagen.id = imagenOld.id;
				if (imagenOld.bin != null)
					newImagen.bin = new String(imagenOld.bin);
				newImagen.url = imagenOld.url;
				newImages.put(newImagen.id,newImagen);
				
			}
			return newImages;
		}
		else 
			return newImages;

	}
	/**
	 * Metodo que pasa de un objeto de tipo Pago(V1) a Pago(SuperTipo de PeticionPago V2).
	 * @param oldPago
	 * @return Pago(SuperTipo) MultiPago
	 */
	public static p12f.exe.pasarelapagos.objects.Pago getNewPago(p12f.exe.pasarelapagos.v1.objects.Pago oldPago) throws ObjectTransformerException{
		
		// Same steps as getNewPeticionPago but for a plain Pago: no backend, application, images,
		// messages or presentation data are carried over.
		p12f.exe.pasarelapagos.objects.Pago newPago = new p12f.exe.pasarelapagos.objects.Pago();
		newPago.id = getNewOIDFormat(oldPago.protocolo.pagoID);		
		// The Pago overload takes the issuer from emisor.cif rather than from emisor.codigo, and
		// it uses importe as text that is already formatted.
		newPago.datosPago = _getNewDatosPago(oldPago);
		newPago.conceptos = _getNewConceptosPago(oldPago.conceptosPago);		
		newPago.emisor = _getNewEmisor(oldPago.emisor);		
		newPago.descripcion = ObjectTransformerHelpper._getNewDescripcion(oldPago);
		
		return newPago;
	}// of getNewPago	
	
	/**
	 * Metodo que devuelve un objeto de tipo PeticionPago de la versión 1 de la PP a partir del PeticionPago(Tipo Pago),ProtocolData y PresentationRequestData
	 * @param newPeticionPago Pago de la versión multipago
	 * @param newProtocolData donde se guardan los datos de protocolo (token,etc)
	 * @param newPresentationData donde se guardan los datos sobre la aplicación(idioma,imagenes,etc)
	 * @throws ObjectTransformerException 
	 */
	public static PeticionPago getOldPeticionPago(p12f.exe.pasarelapagos.paymentrequest.PeticionPago newPeticionPago,ProtocolData newProtocolData,PresentationRequestData newPresentationData) throws ObjectTransformerException {
		
		// All three arguments are required. Each missing one is reported with its own message
		// before any field is read.
		if(newPeticionPago == null)
			throw new ObjectTransformerException("Objeto PeticionPago nulo. Repase los datos");
		if (newProtocolData == null)
			throw new ObjectTransformerException("Objeto ProtocolData nulo. Repase los datos");
		if(newPresentationData == null)
			throw new ObjectTransformerException("Objeto PresentationRequestData nulo. Repase los datos");
			
		PeticionPago oldPeticionPago = new PeticionPago();		
				
		oldPeticionPago.referencia=newPeticionPago.datosPago.referencia;
		
		// Tomamos el primer periodo
		PeriodoPago newPeriodoPago =(PeriodoPago) newPeticionPago.datosPago.periodosPago.values().iterator().next();
		// Map iteration order picks the period. A request built by _getNewPeriodosPago has only
		// periodoNormal, and an empty map throws NoSuchElementException.
		oldPeticionPago.identificacion = newPeriodoPago.identificacion;			
		
		// fechaFin is stored as ddMMyy. This rebuilds dd/MM/yyyy by splitting it into pairs and
		// putting "20" before the two year digits, the inverse of _getNewPeriodosPago. A fechaFin
		// shorter than six characters throws.
		if (newPeriodoPago.fechaFin!=null)
			oldPeticionPago.fechaLimitePago=new StringBuffer(newPeriodoPago.fechaFin.substring(0, 2)).append("/")
																								 .append(newPeriodoPago.fechaFin.substring(2, 4))
																								 .append("/")
																								 .append("20")
																								 .append(newPeriodoPago.fechaFin.substring(4, 6))
																								 .toString();
								
		// Each optional part is converted only when present, so otherwise the v1 field keeps its
		// default.
		if(newPeticionPago.aplicacion != null)
			oldPeticionPago.aplicacion = _getOldAplicacion(newPeticionPago.aplicacion);
		
		if (newPeticionPago.conceptos != null)		
			oldPeticionPago.conceptosPeticionPago = _getOldConceptosPeticionPago(newPeticionPago.conceptos);
		
		
		
		// The v1 issuer's cif and codigo come from datosPago.emisor in cif-suffix form, not from
		// the Emisor object.
		if(newPeticionPago.emisor != null){
			String codigo = newPeticionPago.datosPago.emisor;								
			oldPeticionPago.emisor = _getOldEmisor(newPeticionPago.emisor,codigo);
		}
		
		// Each language is copied on its own, so a missing es text leaves castellano null while
		// euskera is still filled.
		if(newPeticionPago.descripcion != null){
			oldPeticionPago.descripcion = new Descripcion();
			if (newPeticionPago.descripcion.get(IDIOMA_ES)!= null)
				oldPeticionPago.descripcion.castellano = (String)newPeticionPago.descripcion.get(IDIOMA_ES);
				if (newPeticionPago.descripcion.get(IDIOMA_EU)!= null)
					oldPeticionPago.descripcion.euskera = (String)newPeticionPago.descripcion.get(IDIOMA_EU);
		}
		
		// Language, images, financial organisations and payment modes come from
		// newPresentationData. The request's own finantialOrgs and paymentModes are not read here.
		oldPeticionPago.presentacion = _getOldPresentationRequestData(newPresentationData);
		
		// Rebuilds pagoID from datosPago and from the first period's amount in euros, so datosPago
		// must be complete.
		oldPeticionPago.protocolo = _getOldProtocolData(newPeticionPago,newProtocolData);
		
		// Runs after the assignments above, so a configured backend field with the same name as
		// one of them overwrites it with the backend value. The assignments below in turn
		// overwrite any configured field they share a name with.
		oldPeticionPago = _setBackendDataOfPeticionPago(newPeticionPago,oldPeticionPago);
		
		if (newPeticionPago.expediente != null)
			oldPeticionPago.tercero = _getOldTercero(newPeticionPago.expediente.tercero);
		
		if( newPeticionPago.liquidacion != null)
			oldPeticionPago.liquidacion = _getOldLiquidacionPeticionPago(newPeticionPago.liquidacion);
		
		// Messages, images and additional data come back as empty collections when the new request
		// has none.
		oldPeticionPago.mensajes = _getOldMessageMap(newPeticionPago.mensajes);
		
		// Amount in euros: the first period's importe divided by 100, e.g. 1250 becomes 12.5.
		oldPeticionPago.importe = getOldImporte(newPeticionPago);
		
		oldPeticionPago.imagenes = _getOldImageMap(newPeticionPago.imagenes);
		
		oldPeticionPago.datosAdicionales = _getOldDatosAdicionales(newPeticionPago.datosAdicionales);
		
		return oldPeticionPago;
	}
	/**
	 * Método que recibe un OID de la versión 1 (emisor+sufijo+referencia+identificacion+importe) y devuelve
	 * el OID de la versión MultiPago, anteponiendo el identificador de aplicación y el código CSB, rellenando
	 * el importe con ceros hasta 10 cifras y añadiendo el dígito de paridad
	 * @param String pagoID
	 * @return
	 */
	public static String getNewOIDFormat(String pagoID){
				
		// The v1 id is read by fixed positions: 8 characters of issuer, 3 of suffix, 13 of
		// reference, 6 of identification, and the rest as the amount.
		String emisorCSB = pagoID.substring(0,8);
		String sufijoCSB = pagoID.substring(8,11);
		String referencia = pagoID.substring(11,24);
		String identificacion = pagoID.substring(24,30);
		
		String centeuros = pagoID.substring(30,pagoID.length());
						
		// Left-pads the amount to 10 digits, e.g. "1250" becomes "0000001250". An amount that
		// already has 10 or more digits is kept whole.
		while (centeuros.length() < 10){
			centeuros = new StringBuffer("0").append(centeuros).toString();
		}
		
		// The new id is the ID_APP default value and csbCode, then the 30 fixed characters, the
		// padded amount and the parity digit. getOldOIDFormat takes that leading part to be five
		// characters long.
		String csbCode = new StringBuffer(String.valueOf(CSBConstants.CSB507.ID_APP.defaultValue)).append(CSBConstants.CSB507.csbCode).toString();						
		csbCode = new StringBuffer(csbCode).append(emisorCSB)
										   .append(sufijoCSB)
										   .append(referencia)
										   .append(identificacion)
										   .append(centeuros)	
										   .append(CSBConstants.CSB507.DIGITO_PARIDAD.defaultValue)
										   .toString();
		return csbCode;
	}
	
	/**
	 * Método que recibe un OID de la versión MultiPago y devuelve el OID de la versión 1
	 * <p> Notas: Elimina el prefijo de 5 caracteres y el último dígito, y quita los ceros a la izquierda del importe
	 * @param String pagoID
	 * @return
	 */
	public static String getOldOIDFormat(String pagoID){
		
		// Mirror of getNewOIDFormat: skips the five-character prefix, reads the same four fixed
		// fields shifted by 5, and drops the last character, the parity digit.
		String emisorCSB = pagoID.substring(5,13);
		String sufijoCSB = pagoID.substring(13,16);
		String referencia = pagoID.substring(16,29);
		String identificacion = pagoID.substring(29,35);
		String centeuros = pagoID.substring(35,pagoID.length()-1);
		
		// Parsing drops the zero padding, e.g. "0000001250" becomes 1250 and "0000000000" becomes
		// 0. A v1 id whose amount text began with zeros therefore comes back without them.
		long centeurosLong = Long.parseLong(centeuros);
						
		String csbCode = new StringBuffer(emisorCSB)
									.append(sufijoCSB)
									.append(referencia)
									.append(identificacion)									   
									.append(centeurosLong)
									.toString();
								   
		
		return csbCode;			
	}
	/**
	 * Metodo que devuelve un objeto de tipo PaymentTypeConfig a partir del ConfigSufijo de la V1
	 * @param ConfigSufijo sufijoV1
	 * @return
	 */
	public static PaymentTypeConfig getNewPaymentTypeConfig(ConfigSufijo sufijoV1)throws ObjectTransformerException{
		
		
		PaymentTypeConfig newPaymentTypeConfig = new PaymentTypeConfig();
		// oid joins the issuer cif, the suffix oid and csbCode, in that order.
		newPaymentTypeConfig.oid = new StringBuffer(String.valueOf(sufijoV1.emisor.cif)).append(sufijoV1.oid).append(CSBConstants.CSB507.csbCode).toString();																
		// Every converted payment type is active and uses normal validation.
		newPaymentTypeConfig.activa = true;
		// emisor.codigo must be at least 12 characters long: characters 0-7 give emisor and 9-11
		// give tributo, skipping the separator at position 8.
		newPaymentTypeConfig.emisor = sufijoV1.emisor.codigo.substring(0,8);
		newPaymentTypeConfig.tributo = sufijoV1.emisor.codigo.substring(9,12);
		newPaymentTypeConfig.formato = OLD_CSB;
		newPaymentTypeConfig.validar = PaymentTypeConfig.VALIDACION_NORMAL;
		newPaymentTypeConfig.descripcion.put(IDIOMA_ES,sufijoV1.descripcion.castellano);
		newPaymentTypeConfig.descripcion.put(IDIOMA_EU,sufijoV1.descripcion.euskera);
		
		// Concepts follow the same rule as request concepts, where each takes the IVA data of the
		// next line.
		newPaymentTypeConfig.conceptos = _getNewConceptosPeticionPago(sufijoV1.conceptosPeticionPago);
		
		/**SE COGEN TODAS LAS IMAGENES. LA IMAGEN "1" SE COPIA ADEMAS COMO LOGO DEL EMISOR */
		newPaymentTypeConfig.imagenes = _getNewImages(sufijoV1.imagenes);
		/**SETEAMOS LA IMAGEN DEL EMISOR */
		p12f.exe.pasarelapagos.objects.Imagen imagen = (p12f.exe.pasarelapagos.objects.Imagen)newPaymentTypeConfig.imagenes.get("1");
		// The copy is a separate object, so the "1" entry and the "logoEmisor" entry can be
		// changed independently. Both point to the same immutable bin and url strings.
		if (imagen != null){
			p12f.exe.pasarelapagos.objects.Imagen copiaImagen = new p12f.exe.pasarelapagos.objects.Imagen();
			copiaImagen.alt = imagen.alt;
			copiaImagen.bin = imagen.bin;
			copiaImagen.url = imagen.url;
			copiaImagen.id = "logoEmisor";
			newPaymentTypeConfig.imagenes.put(copiaImagen.id,copiaImagen);
		}
		newPaymentTypeConfig.mensajes = _getNewMessageMap(sufijoV1.mensajes);
		
		// Reads the same peticionPago field list as requests do, so every configured name must
		// also be declared on ConfigSufijo.
		newPaymentTypeConfig.backend = _getBackendDataMapOfSufijo(sufijoV1);
		
		newPaymentTypeConfig.aplicacion = ObjectTransformerHelpper._getNewAplicacion(sufijoV1.aplicacion);
				
		// presentacion is required on the suffix configuration.
		newPaymentTypeConfig.finantialOrgs = _getNewFinantialOrgs(sufijoV1.presentacion.entidadesFinancieras);
		newPaymentTypeConfig.paymentModes = _getNewPaymentModes(sufijoV1.presentacion.mediosPago);
		
		// Only configurations with a liquidacion get one. Its pdf template URL is rewritten by
		// _getNewLiquidacionPeticionPago.
		if (sufijoV1.liquidacion != null)
			newPaymentTypeConfig.liquidacion = _getNewLiquidacionPeticionPago(sufijoV1.liquidacion);
		
		return newPaymentTypeConfig;
	}
	/**
	 * Metodo que devulve un objeto de tipo AdminConfig a partir de los ConfigEntidad,ConfigSufijo
	 * @param ConfigEntidad emisorV1
	 * @param ConfigSufijo sufijoV1
	 * 
	 */
	public static AdminConfig getNewAdminConfig(ConfigEntidad emisorV1,ConfigSufijo sufijoV1){
		// The identity and descriptions come from the entity configuration, while the postal
		// address comes from the suffix's issuer.
		AdminConfig newAdminConfig = new AdminConfig();
		newAdminConfig.oid = emisorV1.oid;
		newAdminConfig.cif = emisorV1.cif;
		newAdminConfig.descripcion.put(IDIOMA_ES,emisorV1.descripcion.castellano);
		newAdminConfig.descripcion.put(IDIOMA_EU,emisorV1.descripcion.euskera);
		newAdminConfig.calle = sufijoV1.emisor.calle;
		newAdminConfig.municipio = sufijoV1.emisor.municipio;
		newAdminConfig.territorio = sufijoV1.emisor.territorio;
		newAdminConfig.codigoPostal = sufijoV1.emisor.codigoPostal;
		return newAdminConfig;	
	}
	
	
	private static DatosPago _getNewDatosPago(PeticionPago oldPeticionPago){
		DatosPago newDatosPago = new DatosPago();
		
		// The issuer is the first 8 characters of emisor.codigo and the suffix is the last 3, e.g.
		// "48000000-001" yields "48000000" and "001".
		String entidadEmisora = oldPeticionPago.emisor.codigo.substring(0,8);
		String sufijo = oldPeticionPago.emisor.codigo.substring(oldPeticionPago.emisor.codigo.length()-3,oldPeticionPago.emisor.codigo.length());
		String referencia =  oldPeticionPago.referencia;
		String identificacion = oldPeticionPago.identificacion;				
		// The amount is the long returned by MoneyUtils.getCenteuros for importe, padded on the
		// left with zeros to 10 digits, e.g. 1250 becomes "0000001250".
		String importe = Long.toString(MoneyUtils.getCenteuros(oldPeticionPago.importe));
		while (importe.length() < 10)
			importe = new StringBuffer("0").append(importe).toString();
		
		newDatosPago.formato=OLD_CSB ;
		newDatosPago.validar=PaymentTypeConfig.VALIDACION_NORMAL;//Siempre validar peticiones... a no ser que el backEnd lo indique
		// Para las peticiones de la V1 se utiliza siempre el CPR=9050794
		newDatosPago.cpr=OLD_CPR;
		// codigo joins CPR_507, issuer, suffix, reference, identification, the 10-digit amount and
		// a fixed trailing '0'. This is the same middle layout as getNewOIDFormat, with different
		// leading and trailing parts.
		newDatosPago.codigo = new StringBuffer(CPR_507).append(entidadEmisora)					   	   
								   	   .append(sufijo)
								   	   .append(referencia)
								   	   .append(identificacion)
								   	   .append(importe)
								   	   .append('0')
								   	   .toString();
		// emisor keeps the issuer and suffix joined by a hyphen, the layout that _getOldEmisor
		// later splits on.
		newDatosPago.emisor=new StringBuffer(entidadEmisora).append("-").append(sufijo).toString();
		newDatosPago.tipo=sufijo;
		newDatosPago.referencia=referencia;
		
		newDatosPago.periodosPago = _getNewPeriodosPago(oldPeticionPago);
	
		return newDatosPago;
	}// _getNewDatosPago()
	private static DatosPago _getNewDatosPago(p12f.exe.pasarelapagos.v1.objects.Pago oldPago){
		
		DatosPago newDatosPago = new DatosPago();
		
		// Here the issuer is emisor.cif, so codigo and emisor match the PeticionPago overload only
		// when cif equals the first 8 characters of codigo.
		String entidadEmisora = oldPago.emisor.cif;
		String sufijo = oldPago.emisor.codigo.substring(oldPago.emisor.codigo.length()-3,oldPago.emisor.codigo.length());
		String referencia =  oldPago.referencia;
		String identificacion = oldPago.identificacion;				
		// importe is used as text with no conversion. Only zero padding to 10 characters is
		// applied.
		String importe = oldPago.importe;
		while (importe.length() < 10)
			importe = new StringBuffer("0").append(importe).toString();
						
		newDatosPago.formato=OLD_CSB ;
		newDatosPago.validar=PaymentTypeConfig.VALIDACION_NORMAL;//Siempre validar peticiones... a no ser que el backEnd lo indique
		// Para las peticiones de la V1 se utiliza siempre el CPR=9050794
		newDatosPago.cpr=OLD_CPR;
		newDatosPago.codigo = new StringBuffer(CPR_507).append(entidadEmisora)					   	   
									   .append(sufijo)
									   .append(referencia)
									   .append(identificacion)
									   .append(importe)
									   .append("0")
									   .toString();
		newDatosPago.emisor=new StringBuffer(String.valueOf(entidadEmisora)).append("-").append(sufijo).toString();
		newDatosPago.tipo=sufijo;
		newDatosPago.referencia=referencia;
		
		newDatosPago.periodosPago = _getNewPeriodosPago(oldPago);
		
		return newDatosPago;
	}// _getNewDatosPago
	/**
	 * Every converted request gets exactly one period, keyed and named periodoNormal, active, and
	 * with its end date validated.
	 */
	private static Map _getNewPeriodosPago(PeticionPago oldPeticionPago){
		Map periodosPagoMap = new HashMap();
		PeriodoPago periodoPago = new PeriodoPago();				
		periodoPago.id = "periodoNormal";
		periodoPago.identificacion = oldPeticionPago.identificacion;
		periodoPago.importe = getNewImporte(oldPeticionPago);
		
		// fechaLimitePago viene como dd/MM/yyyy y se pasa a ddMMyy
		String fechaLimite = oldPeticionPago.fechaLimitePago;
		// Keeps characters 0-1, 3-4 and 8-9 of dd/MM/yyyy: the day, the month and the last two
		// year digits. A null date leaves fechaFin unset.
		if (fechaLimite != null){
			String dia = fechaLimite.substring(0,2);
			String mes = fechaLimite.substring(3,5);
			String anio = fechaLimite.substring(8,10);		
			periodoPago.fechaFin = new StringBuffer(dia).append(mes).append(anio).toString();
		}

		periodoPago.validarFechaFin = true;
		periodoPago.activo = true;
		periodosPagoMap.put(periodoPago.id,periodoPago);			
		return periodosPagoMap;
	}// _getNewPeriodosPago()
	private static Map _getNewPeriodosPago(p12f.exe.pasarelapagos.v1.objects.Pago oldPago){
		Map periodosPagoMap = new HashMap();
		PeriodoPago periodoPago = new PeriodoPago();				
		periodoPago.id = "periodoNormal";
		periodoPago.identificacion = oldPago.identificacion;
		// The text is parsed as a double and cast, so any fractional part is dropped: "1250.7"
		// gives 1250.
		periodoPago.importe = (long) Double.parseDouble(oldPago.importe);
		
		// There is no null check here, unlike in the PeticionPago overload. fechaLimitePago must
		// be present in dd/MM/yyyy form, or substring throws.
		String fechaLimite = oldPago.fechaLimitePago;
		
		String dia = fechaLimite.substring(0,2);
		String mes = fechaLimite.substring(3,5);
		String anio = fechaLimite.substring(8,10);		
		
		periodoPago.fechaFin = new StringBuffer(dia).append(mes).append(anio).toString();
		
		periodoPago.validarFechaFin = true;
		periodoPago.activo = true;
		periodosPagoMap.put(periodoPago.id,periodoPago);			
		return periodosPagoMap;
	}// _getNewPeriodosPago()
	
	/**
	 * Converts euros to cents by editing the decimal text, which truncates rather than rounds.
	 * Examples: 12.5 becomes 1250, 12.345 becomes 1234, and 7.0 becomes 700.
	 */
	private static long _getCenteuros(double cantidad){
		StringBuffer centeuros = new StringBuffer(Double.toString(cantidad));
					
		//Aplicamos TRUNCATE para quitar los decimales
		if (centeuros.indexOf(".") != -1){//significa que la cantidad tendra decimales
			
			// With at most two decimals, zeros are added until there are exactly two, e.g. "12.5"
			// becomes "12.50".
			if (centeuros.length() <= centeuros.indexOf(".")+3){//como mucho dos decimales: se completa con ceros
				while (centeuros.length() < centeuros.indexOf(".")+3)
					centeuros.append("0");					
			} else{//demasiado decimal... lo truncamos!
				// More than two decimals are cut, not rounded: "0.129" becomes "0.12".
				centeuros.delete(centeuros.indexOf(".")+3,centeuros.length());
			}//tenia demasiados decimales
			
			// Removing the point leaves the cents as a whole-number string, e.g. "12.50" gives
			// 1250 and "0.12" gives 12.
			centeuros.deleteCharAt(centeuros.indexOf("."));
		}else{ //si no tiene decimales se le añaden al alcance del truncate
			// Text without a point gets two zero cent digits appended.
			centeuros.append("00");
		}
		return Long.parseLong(centeuros.toString());
	}// _getCenteuros
	/**
	 * Converts each v1 concept and then looks at the one that follows. If the next concept is
	 * marked as repercussed IVA, the current one gets tieneIVARepercutido. Otherwise a nonzero
	 * rate and amount on the next concept are copied onto the current one. The last concept keeps
	 * its own values. Each following concept is converted twice, once here and once as the current
	 * one, so the configuration is read twice per element. A null list returns an empty list.
	 */
	private static List _getNewConceptosPeticionPago(List oldConceptosPeticionPago)throws ObjectTransformerException {
		
		List newConceptosPeticionPago = new ArrayList();
		
		if (oldConceptosPeticionPago != null){
			for (int i=0;i<oldConceptosPeticionPago.size();i++){
				ConceptoPeticionPago oldCPP = (ConceptoPeticionPago)oldConceptosPeticionPago.get(i);
				ConceptoPeticion newCPP = _getNewConceptoPeticionPago(oldCPP);
				//el IVA del concepto siguiente se traslada al concepto actual
				if (i+1 < oldConceptosPeticionPago.size()){
					ConceptoPeticionPago oldNextCPP = (ConceptoPeticionPago)oldConceptosPeticionPago.get(i+1);
					ConceptoPeticion newNextCPP = _getNewConceptoPeticionPago(oldNextCPP);
					if (newNextCPP.IVARepercutido)
						newCPP.tieneIVARepercutido = true;
					else if (newNextCPP.tipoIVA != 0 && newNextCPP.importeIVA != 0){
						newCPP.tipoIVA = newNextCPP.tipoIVA;
						newCPP.importeIVA = newNextCPP.importeIVA;
					}
				}				
				newConceptosPeticionPago.add(newCPP);
			}
			return newConceptosPeticionPago;
		}else{
			return newConceptosPeticionPago;
		}
	}// _getNewConceptosPeticionPago()
	/**
	 * Applies the same next-line IVA rule to plain payment concepts, which carry no backend data.
	 */
	private static List _getNewConceptosPago(List oldConceptosPago)throws ObjectTransformerException {
		
		List newConceptosPago = new ArrayList();
		
		if (oldConceptosPago != null){
			for (int i=0;i<oldConceptosPago.size();i++){
				ConceptoPago oldCPP = (ConceptoPago)oldConceptosPago.get(i);
				Concepto newCPP = _getNewConceptoPago(oldCPP);
				
				//el IVA del concepto siguiente se traslada al concepto actual
				if (i+1 < oldConceptosPago.size()){
					ConceptoPago oldNextCPP = (ConceptoPago)oldConceptosPago.get(i+1);
					Concepto newNextCPP = _getNewConceptoPago(oldNextCPP);
					if (newNextCPP.IVARepercutido)
						newCPP.tieneIVARepercutido = true;
					else if (newNextCPP.tipoIVA != 0 && newNextCPP.importeIVA != 0){
						newCPP.tipoIVA = newNextCPP.tipoIVA;
						newCPP.importeIVA = newNextCPP.importeIVA;
					}
				}				
				newConceptosPago.add(newCPP);
			}
			return newConceptosPago;
		}else{
			return newConceptosPago;
		}
	}// _getNewConceptosPago()
	/**
	 * Builds a ConceptoPeticion and returns it as a Concepto. The importe text is parsed as a
	 * whole number and then scaled by _getCenteuros, so "12" becomes 1200, while text with a
	 * decimal point throws NumberFormatException.
	 */
	private static Concepto _getNewConceptoPago(ConceptoPago oldCPP)throws ObjectTransformerException {
		ConceptoPeticion newCPP = new ConceptoPeticion();
		newCPP.descripcion = new HashMap();
		newCPP.descripcion.put(IDIOMA_ES, oldCPP.castellano);
		newCPP.descripcion.put(IDIOMA_EU, oldCPP.euskera);		
		newCPP.importe = _getCenteuros(Long.parseLong(oldCPP.importe));
		
		return newCPP;
	}//_getNewConceptoPago
	/**
	 * Every amount field, including the tipoIVA rate, goes through _getCenteuros, so a rate of
	 * 21.0 is stored as 2100.
	 */
	private static ConceptoPeticion _getNewConceptoPeticionPago(ConceptoPeticionPago oldCPP)throws ObjectTransformerException {
		ConceptoPeticion newCPP = new ConceptoPeticion();
		newCPP.numeroLinea = oldCPP.numeroLinea;
		newCPP.descripcion = new HashMap();
		newCPP.descripcion.put(IDIOMA_ES, oldCPP.castellano);
		newCPP.descripcion.put(IDIOMA_EU, oldCPP.euskera);		
		newCPP.importe = _getCenteuros(oldCPP.importe);
		newCPP.baseImponible = _getCenteuros(oldCPP.baseImponible);
		newCPP.tipoIVA = _getCenteuros(oldCPP.tipoIVA);
		newCPP.IVARepercutido = oldCPP.ivaRepercutido;
		newCPP.importeIVA = _getCenteuros(oldCPP.importeIVA);
		// Needs the SIPCA concept field list in the configuration; see
		// _getBackendDataOfConceptoPeticion.
		newCPP.backendDataMap = ObjectTransformerHelpper._getBackendDataOfConceptoPeticion(oldCPP);
		
		return newCPP;
	}//_getNewConceptoPeticionPago()	
	/**
	 * A text entry is added only for a non-null language. A null list gives an empty list.
	 */
	private static List _getNewDatosAdicionales(List oldDatosAdicionales){
		List newDatosAdicionales = new ArrayList();
		
		if (oldDatosAdicionales != null){
			for (Iterator it = oldDatosAdicionales.iterator();it.hasNext(); ){
				DatoAdicional oldDatoAdicional = (DatoAdicional)it.next();
				p12f.exe.pasarelapagos.objects.DatoAdicional newDatoAdicional = new p12f.exe.pasarelapagos.objects.DatoAdicional();
				newDatoAdicional.id = oldDatoAdicional.id;
				newDatoAdicional.valor = oldDatoAdicional.valor;
				if (oldDatoAdicional.castellano != null)
					newDatoAdicional.texto.put(IDIOMA_ES,oldDatoAdicional.castellano);
				if (oldDatoAdicional.euskera != null)
					newDatoAdicional.texto.put(IDIOMA_EU,oldDatoAdicional.euskera);
					
				newDatosAdicionales.add(newDatoAdicional);				
			}
			return newDatosAdicionales;		
		}else{
			return newDatosAdicionales;
		}
				
	}//_getNewDatosAdicionales()
	/**
	 * Reverse copy: the language texts come out of the texto map, so a missing key gives a null
	 * field.
	 */
	private static List _getOldDatosAdicionales(List newDatosAdicionales){
		List oldDatosAdicionales = new ArrayList();
		
		if (newDatosAdicionales != null){
			for (Iterator it = newDatosAdicionales.iterator();it.hasNext(); ){
				p12f.exe.pasarelapagos.objects.DatoAdicional newDatoAdicional = (p12f.exe.pasarelapagos.objects.DatoAdicional)it.next();
				DatoAdicional oldDatoAdicional = new DatoAdicional();
				oldDatoAdicional.id = newDatoAdicional.id;
				oldDatoAdicional.valor = newDatoAdicional.valor;
				oldDatoAdicional.castellano = (String)newDatoAdicional.texto.get(IDIOMA_ES);
				oldDatoAdicional.euskera = (String)newDatoAdicional.texto.get(IDIOMA_EU);
					
				oldDatosAdicionales.add(oldDatoAdicional);				
			}
			return oldDatosAdicionales;		
		}else{
			return oldDatosAdicionales;
		}
				
	}//_getOldDatosAdicionales()
	private static List _getOldConceptosPeticionPago(List newConceptosPeticionPago) throws ObjectTransformerException{
		List oldConceptosPeticionPago = new ArrayList();
		
		ConceptoPeticionPago oldCPP = null;
		ConceptoPeticion newCPP = null;
				
		// Unlike the other list helpers, a null list here throws. getOldPeticionPago calls this
		// method only when conceptos is set.
		for (Iterator it = newConceptosPeticionPago.iterator();it.hasNext();){
			newCPP = (ConceptoPeticion)it.next();
			oldCPP = new ConceptoPeticionPago();				
			// Only the line number, amount and descriptions are mapped directly. The base, rate
			// and IVA fields come back only if they are named in the backend field list.
			oldCPP.numeroLinea = newCPP.numeroLinea;
			
			// pasar de centeuros a euros
			oldCPP.importe = (double) newCPP.importe / 100;
			oldCPP.castellano = (String)newCPP.descripcion.get(IDIOMA_ES);
			oldCPP.euskera = (String)newCPP.descripcion.get(IDIOMA_EU);
			
			// Backend values are applied last, so any configured field that was also set above
			// takes the backend value.
			oldCPP = ObjectTransformerHelpper._setBackendDataOfConceptoPeticion(newCPP,oldCPP);
			
			oldConceptosPeticionPago.add(oldCPP);
		}
		
		return oldConceptosPeticionPago;
	}//_getOldConceptosPeticionPago()
	

	
	
	/**
	 * Builds name-to-BackendData entries from the fields of the v1 concept that are listed under
	 * sipca/conceptoPeticionPago in the p12f configuration. Each value is stored as its toString
	 * text, and null fields are skipped. getDeclaredField searches only the runtime class itself,
	 * so names must be declared there, not inherited. field.get is called without setAccessible,
	 * so the fields must be accessible from this class.
	 */
	private static Map _getBackendDataOfConceptoPeticion(ConceptoPeticionPago oldCPP)throws ObjectTransformerException{
		
		/**Los campos backend configurados se leen por reflexion*/
		Map backendDataMap = new HashMap();
		
		String fieldName = null;
		String fieldValue = null;
		BackendData backendData = null;
		Field field = null;
		
		List fields = XMLProperties.getPropertyList("p12f", "sipca/conceptoPeticionPago/fields/field");
		// A missing list counts as a configuration error and is never treated as an empty map.
		if (fields == null)
			throw new ObjectTransformerException("No ha definido los campos Backend SIPCA para ConceptoPeticionPago :getPropertyList(\"p12f\",\"sipca/conceptoPeticionPago/fields/field\") ");  
			
		try {
			for (Iterator it = fields.iterator();it.hasNext();){
				fieldName = (String)it.next();
				field = oldCPP.getClass().getDeclaredField(fieldName);
				// Stores the value's text, e.g. a double holding 12.5 becomes "12.5" and a boolean
				// becomes "true" or "false". _setBackendDataOfConceptoPeticion parses these texts
				// back.
				if (field.get(oldCPP) != null) {
						fieldValue = field.get(oldCPP).toString();
						backendData = new BackendData(fieldName,fieldValue);
						backendDataMap.put(fieldName,backendData);
				}
			}
		
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackEndDataOfConceptoPeticion.SecurityException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackEndDataOfConceptoPeticion.NoSuchFieldException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackEndDataOfConceptoPeticion.IllegalAccessException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		}					
		return backendDataMap;
		
	}//_getBackendDataOfConceptoPeticion()
	
	
	/**
	 * Reverse of _getBackendDataOfConceptoPeticion: for each configured name found in
	 * newCPP.backendDataMap, it parses the text back into the v1 field according to the field's
	 * declared type. Only String, double, int and boolean fields are written, and a field of any
	 * other type is left unchanged. The field is looked up before the null check, so every
	 * configured name must exist on the v1 class even when the map has no value for it.
	 */
	private static ConceptoPeticionPago _setBackendDataOfConceptoPeticion(ConceptoPeticion newCPP,ConceptoPeticionPago oldCPP)throws ObjectTransformerException{
		Field fieldOldCPP;
		
		Map backendDataMap = new HashMap();
		
		String fieldName = null;
		BackendData backendData = null;
				
		List fields = XMLProperties.getPropertyList("p12f", "sipca/conceptoPeticionPago/fields/field");
		if (fields == null)
			throw new ObjectTransformerException("No ha definido los campos Backend SIPCA para ConceptoPeticionPago :getPropertyList(\"p12f\",\"sipca/conceptoPeticionPago/fields/field\") ");  
			
		try {
			for (Iterator it = fields.iterator();it.hasNext();){
				fieldName = (String)it.next();
				backendData = (BackendData)newCPP.backendDataMap.get(fieldName);
				fieldOldCPP = oldCPP.getClass().getDeclaredField(fieldName);
				if (backendData != null){
					
					if (fieldOldCPP.getType().getName().equals("java.lang.String")){
					   fieldOldCPP.set(oldCPP,backendData.value);						
					}else if (fieldOldCPP.getType().getName().equals("double") ){
					   // Text that does not parse, e.g. "abc" for a double, raises
					   // NumberFormatException, which none of the catch blocks below turn into
					   // ObjectTransformerException.
					   fieldOldCPP.setDouble(oldCPP,Double.parseDouble(backendData.value));
					}else if (fieldOldCPP.getType().getName().equals("int") ){
					   fieldOldCPP.setInt(oldCPP,Integer.parseInt(backendData.value));
					}else if (fieldOldCPP.getType().getName().equals("boolean") ){
					   // Boolean.parseBoolean accepts "true" in any letter case and treats every
					   // other text, including null, as false.
					   fieldOldCPP.setBoolean(oldCPP,Boolean.parseBoolean(backendData.value));
					}
				}
			}
		
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackEndDataOfConceptoPeticion.SecurityException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackEndDataOfConceptoPeticion.NoSuchFieldException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackEndDataOfConceptoPeticion.IllegalAccessException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		}					
		return oldCPP;
		
	}//_setBackendDataOfConceptoPeticion()
	
	/**
	 * The Backend is tagged SIPCA and enabled according to informarSIPCA. Each configured request
	 * field with a non-null value is added as a BackendData entry through backend.put.
	 */
	private static Backend _getBackendDataMapOfPeticionPago(PeticionPago oldPeticionPago)throws ObjectTransformerException{
			
		/**Los campos backend configurados se leen por reflexion*/
		Backend backend = new Backend();
		backend.systemID = BACKEND_SIPCA_ID;
		backend.enabled = oldPeticionPago.informarSIPCA;
		
		String fieldName = null;
		String fieldValue = null;
		BackendData backendData = null;
		Field field = null;
		
		List fields = XMLProperties.getPropertyList("p12f", "sipca/peticionPago/fields/field");
		// The same peticionPago list is used by this method, _getBackendDataMapOfSufijo and
		// _setBackendDataOfPeticionPago, so a change to it affects all three.
		if (fields == null)
			throw new ObjectTransformerException("No ha definido los campos Backend SIPCA para ConceptoPeticionPago :getPropertyList(\"p12f\",\"sipca/PeticionPago/fields/field\") ");  
			
		try {
			for (Iterator it = fields.iterator();it.hasNext();){
				fieldName = (String)it.next();
				field = oldPeticionPago.getClass().getDeclaredField(fieldName);
				if (field.get(oldPeticionPago) != null) {		
						fieldValue = field.get(oldPeticionPago).toString();
						backendData = new BackendData(fieldName,fieldValue);
						backend.put(backendData); 
				}
			}
		
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackendDataMapForNewPeticionPago.SecurityException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackendDataMapForNewPeticionPago.NoSuchFieldException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackendDataMapForNewPeticionPago.IllegalAccessException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		}					
		return backend;
		
	}//_getBackendDataMapOfPeticionPago()
	
	private static Backend _getBackendDataMapOfSufijo(ConfigSufijo oldSufijo)throws ObjectTransformerException{
		/**Los campos backend configurados se leen por reflexion*/
		Backend backend = new Backend();
		// Builds the same kind of Backend as for a request, but reads the named fields from the
		// suffix configuration.
		backend.systemID = BACKEND_SIPCA_ID;
		backend.enabled = oldSufijo.informarSIPCA;
		
		String fieldName = null;
		String fieldValue = null;
		BackendData backendData = null;
		Field field = null;
		
		List fields = XMLProperties.getPropertyList("p12f", "sipca/peticionPago/fields/field");
		if (fields == null)
			throw new ObjectTransformerException("No ha definido los campos Backend SIPCA para ConceptoPeticionPago :getPropertyList(\"p12f\",\"sipca/PeticionPago/fields/field\") ");  
			
		try {
			for (Iterator it = fields.iterator();it.hasNext();){
				fieldName = (String)it.next();
				field = oldSufijo.getClass().getDeclaredField(fieldName);
				if (field.get(oldSufijo) != null) {			
						fieldValue = field.get(oldSufijo).toString();
						backendData = new BackendData(fieldName,fieldValue);
						backend.put(backendData); 
				}
			}
		
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackendDataMapForNewPeticionPago.SecurityException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackendDataMapForNewPeticionPago.NoSuchFieldException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackendDataMapForNewPeticionPago.IllegalAccessException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		}					
		return backend;
		
	}//_getBackendDataMapOfSufijo()
	
	/**
	 * Copies backend values back into the v1 request by field name and declared type, with the
	 * same type rules as _setBackendDataOfConceptoPeticion. When the new request has no backend,
	 * every iteration is skipped and oldPP is returned unchanged.
	 */
	private static PeticionPago _setBackendDataOfPeticionPago(p12f.exe.pasarelapagos.paymentrequest.PeticionPago newPP, PeticionPago oldPP)throws ObjectTransformerException{
		
		String fieldName = null;
		Field fieldOldPP = null;
		BackendData backendData = null;
							
		List fields = XMLProperties.getPropertyList("p12f", "sipca/peticionPago/fields/field");
		if (fields == null)
			throw new ObjectTransformerException("No ha definido los campos Backend SIPCA para ConceptoPeticionPago :getPropertyList(\"p12f\",\"sipca/conceptoPeticionPago/fields/field\") ");  
			
		try {
			for (Iterator it = fields.iterator();it.hasNext();){
				fieldName = (String)it.next();
				if(newPP.backend != null){
					// A name that is absent from the backend leaves the v1 field as it was already
					// set. getDeclaredField still runs, so the name must exist on the v1 class.
					backendData = (BackendData)newPP.backend.get(fieldName);
					fieldOldPP = oldPP.getClass().getDeclaredField(fieldName);
					if (backendData != null){		
						if (fieldOldPP.getType().getName().equals("java.lang.String")){
							fieldOldPP.set(oldPP,backendData.value);						
					
						}else if (fieldOldPP.getType().getName().equals("double") ){
							fieldOldPP.setDouble(oldPP,Double.parseDouble(backendData.value));
					
						}else if (fieldOldPP.getType().getName().equals("int") ){
							fieldOldPP.setInt(oldPP,Integer.parseInt(backendData.value));
					
						}else if (fieldOldPP.getType().getName().equals("boolean") ){
						   fieldOldPP.setBoolean(oldPP,Boolean.parseBoolean(backendData.value));
						}
					}
				}
			}
		
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackEndDataOfConceptoPeticion.SecurityException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackEndDataOfConceptoPeticion.NoSuchFieldException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new ObjectTransformerException("getBackEndDataOfConceptoPeticion.IllegalAccessException::No se pueden obtener el BackEndDataMap para los Conceptos de Peticion de Pago."
					+"Revisa la configuracion de los campos");
		}					
		return oldPP;
		
	}//_setBackendDataOfPeticionPago()
	
	/**
	 * Always tagged with the default gateway version. The pdf template URL is rewritten only when
	 * the template map has a pdf entry, and only urlCastellano is used.
	 */
	private static Liquidacion _getNewLiquidacionPeticionPago(p12f.exe.pasarelapagos.v1.objects.Liquidacion oldLiquidacion){
		Liquidacion liqui = new Liquidacion();
		liqui.paymentGatewayVersion=OLD_PAYMENT_DEFAULT_INSTANCE;
		
		if (oldLiquidacion.plantillasLiquidacion != null && oldLiquidacion.plantillasLiquidacion.get("pdf") != null){
			String plantilla = ((InetAddr)oldLiquidacion.plantillasLiquidacion.get("pdf")).urlCastellano;
			// Keeps the part before /aplic/p72/html, inserts /datos/p12i/file, and keeps
			// everything from /xml/ on: "P/aplic/p72/html/a/xml/t.xml" becomes
			// "P/datos/p12i/file/xml/t.xml". Both markers must occur, otherwise substring throws
			// StringIndexOutOfBoundsException.
			String prefijo = plantilla.substring(0,plantilla.indexOf("/aplic/p72/html"));
			String rutaDatos = "/datos/p12i/file";
			String rutaXml = plantilla.substring(plantilla.indexOf("/xml/"));
			liqui.urlPlantilla = new StringBuffer(prefijo).append(rutaDatos).append(rutaXml).toString();
		}
		
		liqui.imagenes = _getNewImages(oldLiquidacion.imagenes);
		
		return liqui;	
	}
	
	/**
	 * Only the images are carried back. The template URL and the gateway version are not restored.
	 */
	private static p12f.exe.pasarelapagos.v1.objects.Liquidacion _getOldLiquidacionPeticionPago(Liquidacion newLiquidacion){
		p12f.exe.pasarelapagos.v1.objects.Liquidacion liqui = new p12f.exe.pasarelapagos.v1.objects.Liquidacion();
		
		liqui.imagenes = _getOldImageMap(newLiquidacion.imagenes);
		
		return liqui;	
	}
	
	/**
	 * Copies the address fields, and the two v1 names become the es and eu entries of nombre.
	 */
	private static Emisor _getNewEmisor(p12f.exe.pasarelapagos.v1.objects.Emisor oldEmisor){
		Emisor emisor = new Emisor();
		emisor.calle = oldEmisor.calle;
		emisor.cif = oldEmisor.cif;
		emisor.codigoPostal = oldEmisor.codigoPostal;
		emisor.municipio = oldEmisor.municipio;
		emisor.nombre = new HashMap();
		emisor.nombre.put(IDIOMA_ES,oldEmisor.nombreCastellano);
		emisor.nombre.put(IDIOMA_EU,oldEmisor.nombreEuskera);
		emisor.territorio = oldEmisor.territorio;
				
		return emisor;
	}// _getNewEmisor()
	private static p12f.exe.pasarelapagos.v1.objects.Emisor _getOldEmisor(Emisor newEmisor, String codigo){
		// codigo must contain a '-' between cif and suffix, e.g. "48000000-001". Without a second
		// token, nextToken throws NoSuchElementException.
		StringTokenizer st = new StringTokenizer(codigo);
		String cif = st.nextToken("-");
		String sufijo = st.nextToken("-");
		p12f.exe.pasarelapagos.v1.objects.Emisor emisor = new p12f.exe.pasarelapagos.v1.objects.Emisor();
		emisor.calle = newEmisor.calle;
		emisor.cif = cif;
		emisor.codigo = codigo;
		emisor.codigoPostal = newEmisor.codigoPostal;
		emisor.municipio = newEmisor.municipio;
		emisor.nombreCastellano = (String)newEmisor.nombre.get(IDIOMA_ES);
		emisor.nombreEuskera = (String)newEmisor.nombre.get(IDIOMA_EU);								
		emisor.territorio = newEmisor.territorio;
				
		return emisor;
	}// _getOldEmisor()
	
	/**
	 * expedienteAsociado becomes the expediente code, with an empty description. The third party
	 * is mapped only when present, with domicilio going to calle and provincia going to
	 * territorio.
	 */
	private static Expediente _getNewExpediente(PeticionPago oldPeticionPago){
		Expediente expediente = new Expediente();
		
		expediente.codigo= oldPeticionPago.expedienteAsociado;
		expediente.descripcion = new HashMap();
		
		if (oldPeticionPago.tercero != null){
			expediente.tercero = new Tercero();
			expediente.tercero.calle = oldPeticionPago.tercero.domicilio;
			expediente.tercero.codigoPostal = oldPeticionPago.tercero.codigoPostal;
			expediente.tercero.dniNif = oldPeticionPago.tercero.dniNif;
			expediente.tercero.municipio = oldPeticionPago.tercero.municipio;
			expediente.tercero.pais = oldPeticionPago.tercero.pais;
			expediente.tercero.territorio = oldPeticionPago.tercero.provincia;
			expediente.tercero.razonSocial = oldPeticionPago.tercero.razonSocial;
			expediente.tercero.datosAdicionales = _getNewDatosAdicionales(oldPeticionPago.tercero.datosAdicionales);
		}
		return expediente;
	}// _getNewExpediente()
	
	/**
	 * The new municipio fills both the v1 localidad and the v1 municipio.
	 */
	private static p12f.exe.pasarelapagos.v1.objects.Tercero _getOldTercero(Tercero newTercero){
		p12f.exe.pasarelapagos.v1.objects.Tercero oldTercero = new p12f.exe.pasarelapagos.v1.objects.Tercero();			
		
		oldTercero.codigoPostal = newTercero.codigoPostal;
		oldTercero.razonSocial = newTercero.razonSocial;
		oldTercero.dniNif = newTercero.dniNif;
		oldTercero.domicilio = newTercero.calle;
		oldTercero.localidad = newTercero.municipio;
		oldTercero.municipio = newTercero.municipio;
		oldTercero.pais = newTercero.pais;
		oldTercero.provincia = newTercero.territorio;
		oldTercero.datosAdicionales = _getOldDatosAdicionales(newTercero.datosAdicionales);
						
		return oldTercero;
	}// _getOldTercero()
	
	/**
	 * A v1 code of p72, in any letter case, becomes p12, and other codes are only lowercased. The
	 * event listener settings are filled even when the v1 application is null. The urlClient
	 * property is added only when a return URL exists.
	 */
	private static Aplicacion _getNewAplicacion(p12f.exe.pasarelapagos.v1.objects.Aplicacion oldPeticionPagoAPP){		
		Aplicacion aplicacion = new Aplicacion();		
		
		if (oldPeticionPagoAPP != null){
			aplicacion.nombre = new HashMap();
			aplicacion.nombre.put(IDIOMA_ES,oldPeticionPagoAPP.castellano);
			aplicacion.nombre.put(IDIOMA_EU,oldPeticionPagoAPP.euskera);
			// codigo must be non-null whenever the application is present.
			aplicacion.codigo = oldPeticionPagoAPP.codigo.toLowerCase(); 
			
			if (aplicacion.codigo.equals("p72")){
				 aplicacion.codigo = "p12";
			 }
			aplicacion.responsable = oldPeticionPagoAPP.responsable;
		}
		aplicacion.eventListenerConfig.eventListenerMethodBitMap = "0000000000";				
		aplicacion.eventListenerConfig.eventListenerClass = "p12g.exe.pasarelapagos.events.DefaultEventListenerImpl";
		aplicacion.eventListenerConfig.properties = new HashMap();
		if (oldPeticionPagoAPP != null && oldPeticionPagoAPP.urlVueltaResultadoPago != null)
			aplicacion.eventListenerConfig.properties.put("urlClient",oldPeticionPagoAPP.urlVueltaResultadoPago);
		
		aplicacion.eventListenerConfig.properties.put("paymentGatewayVersion",OLD_PAYMENT_DEFAULT_INSTANCE);
		
		return aplicacion;
	}// _getNewAplicacion()
	
	
	/**
	 * Collects the return URL and the display language as DatoAdicional entries keyed by their
	 * ids, each added only when present. protocolo and presentacion must both be non-null.
	 */
	private static Map _setDatosAdicionales(PeticionPago oldPeticionPago) throws ObjectTransformerException{
		Map datosAdicionales = new HashMap();
	
		if(oldPeticionPago.protocolo.urlVuelta != null){
			p12f.exe.pasarelapagos.objects.DatoAdicional datoAdicional = new p12f.exe.pasarelapagos.objects.DatoAdicional();
			datoAdicional.id = URL_VUELTA;
			datoAdicional.valor = oldPeticionPago.protocolo.urlVuelta;
			
			datosAdicionales.put(datoAdicional.id,datoAdicional);
		}
		
		if (oldPeticionPago.presentacion.idioma != null){
			p12f.exe.pasarelapagos.objects.DatoAdicional datoAdicional = new p12f.exe.pasarelapagos.objects.DatoAdicional();
			datoAdicional.id = IDIOMA;
			datoAdicional.valor = oldPeticionPago.presentacion.idioma;
			
			datosAdicionales.put(datoAdicional.id,datoAdicional);
		}
		
		
		return datosAdicionales;

	}// _setDatosAdicionales()

	/**
	 * Each field is copied only when present. The code is lowercased but p12 is not mapped back to
	 * p72, and urlClient comes back as urlVueltaResultadoPago.
	 */
	private static p12f.exe.pasarelapagos.v1.objects.Aplicacion _getOldAplicacion(Aplicacion newPeticionPagoAPP){		
		p12f.exe.pasarelapagos.v1.objects.Aplicacion aplicacion = new p12f.exe.pasarelapagos.v1.objects.Aplicacion();
		
		if (newPeticionPagoAPP.nombre != null){
			aplicacion.castellano = (String)newPeticionPagoAPP.nombre.get(IDIOMA_ES);
			aplicacion.euskera = (String)newPeticionPagoAPP.nombre.get(IDIOMA_EU);
		}
		if (newPeticionPagoAPP.codigo != null){
			aplicacion.codigo = newPeticionPagoAPP.codigo.toLowerCase();			
		}
		
		if (newPeticionPagoAPP.responsable != null)
			aplicacion.responsable = newPeticionPagoAPP.responsable;

			if (newPeticionPagoAPP.eventListenerConfig != null && 
						newPeticionPagoAPP.eventListenerConfig.properties != null &&
				newPeticionPagoAPP.eventListenerConfig.properties.get("urlClient")!= null){
				aplicacion.urlVueltaResultadoPago = (String)newPeticionPagoAPP.eventListenerConfig.properties.get("urlClient");	
			}
			
		return aplicacion;
	}// _getOldAplicacion()
	
	/**
	 * The session id is used for both source and destination. The three URLs are always stored,
	 * even when their values are null.
	 */
	public static ProtocolData getNewProtocolData(PeticionPago oldPeticionPago){
		Protocolo oldProtocolo = oldPeticionPago.protocolo;
		ProtocolData protocolData = new ProtocolData();		
		protocolData.token = oldProtocolo.token;
		protocolData.responseURL = null;  	//La URLPETICION no se utiliza  en la version anterior
		protocolData.sourceSessionId = oldProtocolo.sessionID;
		protocolData.destinationSessionId = oldProtocolo.sessionID;
// Timestamp parsing errors are printed and swallowed, which leaves timeStamp unset while the rest
// of the conversion continues.
try{		
		// timeStamp con formato dd/MM/yyyy o dd/MM/yyyy [HH:mm:ss]
		if(oldProtocolo.timeStamp != null){
			Calendar fecha = Calendar.getInstance(); 
			// Splitting on '/', '[' and ':' gives 3 tokens for dd/MM/yyyy and 6 for dd/MM/yyyy
			// [HH:mm:ss]. In the longer form the third token is "yyyy " with a trailing space and
			// the sixth is "ss]" with the bracket.
			StringTokenizer st = new StringTokenizer(oldProtocolo.timeStamp.trim(),"/[:");
			int numTokens = st.countTokens();
			// Only the date is set here, so hours, minutes, seconds and milliseconds keep the
			// current clock values from Calendar.getInstance. Five tokens match neither branch,
			// and then the current time is used.
			if(numTokens >= 3 && numTokens <= 4){
				int dia = Integer.parseInt(st.nextToken());
				int mes = Integer.parseInt(st.nextToken());
				int anio = Integer.parseInt(st.nextToken());			
				// Calendar months are zero-based, hence mes-1.
				fecha.set(anio, mes-1, dia) ;
			}
			
			if(numTokens>=6){
				int dia = Integer.parseInt(st.nextToken().trim());
				int mes = Integer.parseInt(st.nextToken().trim());
				int anio = Integer.parseInt(st.nextToken().trim());
				
				int hora = Integer.parseInt(st.nextToken().trim());
				int minuto = Integer.parseInt(st.nextToken().trim());
				String segundos = st.nextToken().trim();
				int segundo;
				// Seconds may carry a fraction, e.g. in "43.45]" the part before the point gives
				// 43. Without a point, the first two characters drop the closing bracket, e.g.
				// "43]" gives 43.
				if(segundos.indexOf(".")>0){
					StringTokenizer stSeconds = new StringTokenizer(segundos,".");
					segundo = Integer.parseInt(stSeconds.nextToken().trim());
				}else{
					String segundoTexto = segundos.substring(0,2);	
					segundo = Integer.parseInt(segundoTexto);
				}					
				// Milliseconds are not reset, so they come from the moment of parsing.
				fecha.set(anio, mes-1, dia,hora,minuto,segundo);				
			}
			protocolData.timeStamp = fecha.getTimeInMillis();
		}
}catch(Exception ex){
	ex.printStackTrace();
}		 
		protocolData.sourceOperationNumber = oldProtocolo.numeroOperacion;
		protocolData.urls = new HashMap();
		Url urlVuelta = new Url();
		urlVuelta.url = oldProtocolo.urlVuelta;
		urlVuelta.id=PROTOCOLO_URL_VUELTA;
		protocolData.urls.put(PROTOCOLO_URL_VUELTA,urlVuelta);
		
		Url urlResultado = new Url();
		urlResultado.url = oldProtocolo.urlResultado;
		urlResultado.id=PROTOCOLO_URL_RESULTADO;
		protocolData.urls.put(PROTOCOLO_URL_RESULTADO,urlResultado);
		
		Url urlValidacion = new Url();
		urlValidacion.url = oldProtocolo.urlValidacion;
		urlValidacion.id=PROTOCOLO_URL_VALIDACION;
		protocolData.urls.put(PROTOCOLO_URL_VALIDACION,urlValidacion);
			
		return protocolData;
	}//getNewProtocolData()
	
	
	/**
	 * Builds the v1 protocol block from the first period and the new protocol data. pagoID is
	 * rebuilt by PeticionPago.getPagoOID from issuer, reference, identification and the euro
	 * amount. The operation number is fixed, and the validation and result URLs come from the p12f
	 * configuration instead of newProtocolData.
	 */
	private static Protocolo _getOldProtocolData(p12f.exe.pasarelapagos.paymentrequest.PeticionPago newPeticionPago,ProtocolData newProtocolData){		
				
		Protocolo oldProtocolo = new Protocolo();
		
		// Tomamos el primer periodo
		PeriodoPago newPeriodoPago =(PeriodoPago) newPeticionPago.datosPago.periodosPago.values().iterator().next();
		
		oldProtocolo.pagoID= PeticionPago.getPagoOID(newPeticionPago.datosPago.emisor,
										  newPeticionPago.datosPago.referencia,
										  newPeriodoPago.identificacion,
										  getOldImporte(newPeticionPago));
		oldProtocolo.token = newProtocolData.token;
		oldProtocolo.sessionID = newProtocolData.sourceSessionId;
		// The millisecond timestamp is formatted as dd/MM/yyyy [HH:mm:ss], which
		// getNewProtocolData can parse back.
		Date fecha = new Date();
		fecha.setTime(newProtocolData.timeStamp);
		synchronized (timeStampFormatter) { oldProtocolo.timeStamp =timeStampFormatter.format(fecha); }
		oldProtocolo.numeroOperacion= "0001";
		
		// The return URL is copied only when that key exists in the map.
		if (newProtocolData.urls.get(PROTOCOLO_URL_VUELTA) != null){
			Url urlVuelta = (Url)newProtocolData.urls.get(PROTOCOLO_URL_VUELTA);
			oldProtocolo.urlVuelta =urlVuelta.url;		
		}
		// Las urls de validacion y resultado se toman de la configuracion
		oldProtocolo.urlValidacion = XMLProperties.get("p12f", "urls/urlValidacion");
		oldProtocolo.urlResultado = XMLProperties.get("p12f", "urls/urlResultado");
			
		return oldProtocolo;
	}//_getOldProtocolData()
	
	/**
	 * Entries without an id are skipped. The rest are keyed by id, so for a repeated id the last
	 * entry wins.
	 */
	private static Map _getNewFinantialOrgs(List oldEntidadesFinancieras){
		HashMap finantialOrgs = new HashMap();
		
		if (oldEntidadesFinancieras != null){
			FinantialOrg financialOrg;
			
			for (Iterator it = oldEntidadesFinancieras.iterator();it.hasNext();){
				EntidadFinanciera entidadFinancieraOld = (EntidadFinanciera)it.next();
				if (entidadFinancieraOld.id != null){
					financialOrg = new FinantialOrg();
					financialOrg.oid = entidadFinancieraOld.id;
					financialOrg.text = entidadFinancieraOld.descripcion;
					financialOrg.def = entidadFinancieraOld.def;
					finantialOrgs.put(financialOrg.oid,financialOrg);				
				}
			}
			return finantialOrgs;
		}else{
			return finantialOrgs;
		}
	}//_getNewFinantialOrgs()
	/**
	 * Only the id is carried over. Null ids are skipped, and for a repeated id the last entry
	 * wins.
	 */
	private static Map _getNewPaymentModes(List oldPaymentModes){
		Map paymentModes = new HashMap();
		
		if (oldPaymentModes != null){
			PaymentMode newMedioPago; 
			
			for (Iterator it = oldPaymentModes.iterator();it.hasNext();){
				MedioPago oldMedioPago = (MedioPago)it.next();
				if (oldMedioPago.id != null){
					newMedioPago = new PaymentMode();
					newMedioPago.oid = oldMedioPago.id;
					paymentModes.put(newMedioPago.oid,newMedioPago);
				}
			}
			return paymentModes;
		}else{
			return paymentModes;
		}
	}//_getNewPaymentModes()
	
	
	/**
	 * Copies language, images and messages. Images follow the same rules as _getNewImages, and
	 * messages come from the request's own map, not from presentacion, which must be non-null.
	 */
	public static PresentationRequestData getNewPresentationRequestData(PeticionPago oldPeticionPago){
		PresentationRequestData newPresentationData = new PresentationRequestData();
		Presentacion oldPresentationData = oldPeticionPago.presentacion;
		
		newPresentationData.idioma = oldPresentationData.idioma;
		newPresentationData.imagenes = new HashMap();
		if(oldPresentationData.imagenes != null){
			for(Iterator it = oldPresentationData.imagenes.values().iterator();it.hasNext();){				
				Imagen imagenOld = (Imagen)it.next();				
				p12f.exe.pasarelapagos.objects.Imagen newImagen = new p12f.exe.pasarelapagos.objects.Imagen();
				newImagen.id = imagenOld.id;
				if (imagenOld.bin != null)
					newImagen.bin = new String(imagenOld.bin);
				newImagen.url = imagenOld.url;
				newPresentationData.imagenes.put(newImagen.id,newImagen);
				
			}
		}
		newPresentationData.mensajes = new HashMap();
		if(oldPeticionPago.mensajes != null){
			for(Iterator it = oldPeticionPago.mensajes.values().iterator();it.hasNext();){
				Mensaje oldMensaje = (Mensaje)it.next();
				p12f.exe.pasarelapagos.objects.Mensaje newMensaje = new p12f.exe.pasarelapagos.objects.Mensaje();
				newMensaje.texto = new HashMap();
				newMensaje.texto.put(IDIOMA_ES,oldMensaje.castellano);
				newMensaje.texto.put(IDIOMA_EU,oldMensaje.euskera);
				newMensaje.id = oldMensaje.id;
				newPresentationData.mensajes.put(newMensaje.id,newMensaje);
				
				
			}
		}
		return newPresentationData;
	}//getNewPresentationRequestData()			
	
	/**
	 * Converts back the presentation settings used by getOldPeticionPago. Image bytes are restored
	 * with getBytes, financial organisations and payment modes become lists in map iteration
	 * order, and instance is set to the default.
	 */
	private static Presentacion _getOldPresentationRequestData(PresentationRequestData newPresentationData){
		Presentacion oldPresentationData = new Presentacion();
		oldPresentationData.idioma = newPresentationData.idioma;
		oldPresentationData.instance = OLD_PAYMENT_DEFAULT_INSTANCE;
		newPresentationData.idioma = oldPresentationData.idioma;
		oldPresentationData.imagenes = new HashMap();
		if(newPresentationData.imagenes != null){
			for(Iterator it = newPresentationData.imagenes.values().iterator();it.hasNext();){				
				p12f.exe.pasarelapagos.objects.Imagen newImagen = (p12f.exe.pasarelapagos.objects.Imagen)it.next();				
				Imagen oldImagen = new Imagen();
				oldImagen.id = newImagen.id;
				if (newImagen.bin != null)
					oldImagen.bin = newImagen.bin.getBytes();
				oldImagen.url = newImagen.url;
				oldPresentationData.imagenes.put(oldImagen.id,oldImagen);
			}
		}
		oldPresentationData.entidadesFinancieras = new ArrayList();
		if (newPresentationData.finantialOrgs != null){
			FinantialOrg financialOrg;
			EntidadFinanciera entidadFinancieraOld;
			for (Iterator it = newPresentationData.finantialOrgs.values().iterator();it.hasNext();){
				 financialOrg = (FinantialOrg)it.next();
				 entidadFinancieraOld = new EntidadFinanciera();
				 entidadFinancieraOld.id = financialOrg.oid;
				 entidadFinancieraOld.descripcion = financialOrg.text;
				 entidadFinancieraOld.def = financialOrg.def;
				 oldPresentationData.entidadesFinancieras.add(entidadFinancieraOld);								
			}
			
		}
		
		oldPresentationData.mediosPago = new ArrayList();
		// A null or empty payment-mode map still yields one mode, PaymentMode.BANCA_ONLINE, so the
		// v1 list is never empty.
		if (newPresentationData.paymentModes != null && newPresentationData.paymentModes.size() > 0){
			PaymentMode newMedioPago;
			MedioPago oldMedioPago;
			
			for (Iterator it = newPresentationData.paymentModes.values().iterator();it.hasNext();){
				 newMedioPago = (PaymentMode)it.next();								 
				 oldMedioPago = new MedioPago();
				 oldMedioPago.id = newMedioPago.oid;
				  			 
				 oldPresentationData.mediosPago.add(oldMedioPago);								
			}
			
		}else{
			MedioPago oldMedioPago = new MedioPago();
			oldMedioPago.id = PaymentMode.BANCA_ONLINE;//SI NO HAY MEDIOS DE PAGO SE USA EL "02" POR DEFECTO
			oldPresentationData.mediosPago.add(oldMedioPago);
		}

		return oldPresentationData;
	}//_getOldPresentationRequestData()
		
	/**
	 * Messages are keyed by id, and a text with no language key comes back null.
	 */
	private static Map _getOldMessageMap(Map newMessageMap){
		Map oldMensajes = new HashMap();
		
		if(newMessageMap != null){
			Mensaje oldMessage;
			p12f.exe.pasarelapagos.objects.Mensaje newMensaje;
			for(Iterator it = newMessageMap.values().iterator();it.hasNext();){
				 newMensaje = (p12f.exe.pasarelapagos.objects.Mensaje)it.next();
				 oldMessage = new Mensaje();
				 oldMessage.id = newMensaje.id;
				 oldMessage.castellano = (String)newMensaje.texto.get(IDIOMA_ES);
				 oldMessage.euskera = (String)newMensaje.texto.get(IDIOMA_EU);
				 oldMensajes.put(oldMessage.id, oldMessage);
			}
			return oldMensajes;
			
		}else{
			return oldMensajes;
		}
		
	}//_getOldMessageMap()
	
	/**
	 * Only id and url are restored, and the image content is not copied back.
	 */
	private static Map _getOldImageMap(Map newImageMap){
		Map oldImagenes = new HashMap();
		
		if(newImageMap != null){
			Imagen oldImagen;			
			p12f.exe.pasarelapagos.objects.Imagen newImagen;
			for(Iterator it = newImageMap.values().iterator();it.hasNext();){
				 newImagen = (p12f.exe.pasarelapagos.objects.Imagen)it.next();
								 
				 oldImagen = new Imagen();
				 oldImagen.id = newImagen.id;
				 oldImagen.url = newImagen.url;
				 
				 oldImagenes.put(oldImagen.id, oldImagen);
			}
			return oldImagenes;
			
		}else{
			return oldImagenes;
		}	
	}//_getOldImageMap()
	
	
	/**
	 * Example: a first-period importe of 1250 returns 12.5. datosPago must have at least one
	 * period.
	 */
	private static double getOldImporte(p12f.exe.pasarelapagos.paymentrequest.PeticionPago peticionPago){
		// Tomamos el primer periodo
		PeriodoPago periodoPago =(PeriodoPago) peticionPago.datosPago.periodosPago.values().iterator().next();
		return (double) periodoPago.importe / 100;
	}
	/**
	 * Delegates to MoneyUtils.getCenteuros, and the result becomes the amount of the single v1
	 * period.
	 */
	private static long getNewImporte(PeticionPago peticionPago){
		return MoneyUtils.getCenteuros(peticionPago.importe);
	}
	
	/**
	 * descripcion on the v1 object must be non-null, and a language is added only when its text is
	 * present.
	 */
	private static Map _getNewDescripcion(p12f.exe.pasarelapagos.v1.objects.Pago oldPago){
		
		Map descripcion = new HashMap();
		if (oldPago.descripcion.castellano != null)
			descripcion.put(IDIOMA_ES, oldPago.descripcion.castellano);
		if (oldPago.descripcion.euskera != null)
			descripcion.put(IDIOMA_EU, oldPago.descripcion.euskera);
		
		return descripcion;
	}// _getNewDescripcion()
	
	private static Map _getNewDescripcion(PeticionPago oldPago){
		
		Map descripcion = new HashMap();
		if (oldPago.descripcion.castellano != null)
			descripcion.put(IDIOMA_ES, oldPago.descripcion.castellano);
		if (oldPago.descripcion.euskera != null)
			descripcion.put(IDIOMA_EU, oldPago.descripcion.euskera);
		
		return descripcion;
	}// _getNewDescripcion()


	/**
	 * Any failure, e.g. a null datosOperacion or entidadFinanciera, is printed and swallowed, and
	 * the returned Estado is filled only up to that step.
	 */
	public static Estado getNewEstado(ResultadoPago resultadoPago){
		Estado estado = new Estado();
		
		try{
			// PAGADO ("04") when paid, ERROR_PAGO ("05") otherwise. getOldResultadoPago treats only
			// PAGADO as paid.
			if (resultadoPago.resultado )
				estado.codigo = Estado.PAGADO;
			else
				estado.codigo = Estado.ERROR_PAGO;

			// A v1 date in d/M/yyyy style becomes ddMMyy through _formateOldDate. A date that
			// cannot be split is kept as given.
			String fecha = resultadoPago.datosOperacion.fecha;
			estado.fechaPago = _formateOldDate(fecha);
			
			String hora = resultadoPago.datosOperacion.hora;
			estado.horaPago = _formateOldHour(hora);
			
			estado.entidad = resultadoPago.datosOperacion.entidadFinanciera.id;
			String importe = resultadoPago.datosOperacion.importe;
			
			// The amount text is zero-padded to 10 characters, e.g. "1250" becomes "0000001250".
			while (importe.length() < 10)
				importe = new StringBuffer("0").append(importe).toString();
			estado.importe = importe;			
			// The List overload numbers messages by their position.
			estado.mensajes = _getNewMessageMap(resultadoPago.mensajes);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return estado;
	}// getNewEstado()
	
	/**
	 * Ids are assigned by position, as "0", "1" and so on, so the original v1 ids are not kept.
	 */
	private static Map _getNewMessageMap(List oldMessageList){
		Map newMensajes = new HashMap();
		
		if (oldMessageList != null){
			Mensaje oldMessage;
			
			int i = 0;
			for (Iterator it =oldMessageList.iterator();it.hasNext();){
				 oldMessage = (Mensaje)it.next();
				 p12f.exe.pasarelapagos.objects.Mensaje newMessage = new p12f.exe.pasarelapagos.objects.Mensaje();
				 newMessage.id = Integer.toString(i++);
				 newMessage.texto.put(IDIOMA_ES, oldMessage.castellano);
				 newMessage.texto.put(IDIOMA_EU, oldMessage.euskera);
				 newMensajes.put(newMessage.id, newMessage);
				 
			}
			return newMensajes;
		}
							
		return newMensajes;
	}//_getNewMessageMap()
	
	/**
	 * Keeps the v1 message ids as keys, unlike the List overload.
	 */
	private static Map _getNewMessageMap(Map oldMessageList){
		Map newMensajes = new HashMap();
				
		if (oldMessageList != null){
			Mensaje oldMessage;
			
			for (Iterator it =oldMessageList.keySet().iterator();it.hasNext();){
				 oldMessage = (Mensaje)oldMessageList.get(it.next());
				 p12f.exe.pasarelapagos.objects.Mensaje newMessage = new p12f.exe.pasarelapagos.objects.Mensaje();
				 newMessage.id = oldMessage.id;
				 newMessage.texto.put(IDIOMA_ES, oldMessage.castellano);
				 newMessage.texto.put(IDIOMA_EU, oldMessage.euskera);
				 newMensajes.put(newMessage.id, newMessage);
				 
			}
			return newMensajes;
		}	
		return newMensajes;
	}//_getNewMessageMap()
	
	/**
	 * resultado is always true. Whether the payment succeeded is given by estadoPago, chosen by
	 * comparing the state code with Estado.PAGADO.
	 */
	public static ResultadoPago getOldResultadoPago(PaymentStateData paymentStateData){
		ResultadoPago resultadoPago = new ResultadoPago();
		
		resultadoPago.resultado = true;
		resultadoPago.datosOperacion = new DatosOperacion();
		// Date, time, entity and operation number are filled only for state PAGADO.
		if (paymentStateData.estado.codigo.equals(Estado.PAGADO)){
				resultadoPago.datosOperacion.fecha = _formatearFecha(paymentStateData.estado.fechaPago);
				resultadoPago.datosOperacion.hora = _formatearHora(paymentStateData.estado.horaPago);
				EntidadFinanciera entidadFinanciera = new EntidadFinanciera();
				entidadFinanciera.id = paymentStateData.estado.entidad;
				entidadFinanciera.descripcion = new StringBuffer("Entidad ").append(paymentStateData.estado.entidad).toString();
				resultadoPago.datosOperacion.entidadFinanciera = entidadFinanciera;
				resultadoPago.datosOperacion.numeroOperacion = paymentStateData.estado.numeroOperacion;
			}//fin estado == pagado
		resultadoPago.datosOperacion.codigoEmisor = paymentStateData.datosPago.emisor;
		resultadoPago.datosOperacion.referencia = paymentStateData.datosPago.referencia;
		// Unlike the other readers, which take the first period, this looks up the period by the
		// periodoNormal key, so the map must contain it.
		PeriodoPago periodoNormal =(PeriodoPago)paymentStateData.datosPago.periodosPago.get("periodoNormal");
		resultadoPago.datosOperacion.identificacion = periodoNormal.identificacion;
		// The amount stays in its stored unit and is not divided by 100.
		resultadoPago.datosOperacion.importe = Long.toString(periodoNormal.importe);
		if (paymentStateData.estado.codigo.equals(Estado.PAGADO)){
			resultadoPago.estadoPago = new EstadoPago("30");
		}else{
			resultadoPago.estadoPago = new EstadoPago("31");
		}	 			
		/**EN LA V1 era una List en la V2 un Map*/
		Map mensajes = paymentStateData.estado.mensajes;
		// A null or empty map leaves mensajes unset instead of creating an empty list. The list
		// order follows the map's key order.
		if (mensajes != null && mensajes.size() > 0){
			resultadoPago.mensajes = new ArrayList();
			Mensaje mensajeV1; 
			for(Iterator it = mensajes.keySet().iterator();it.hasNext();){
				p12f.exe.pasarelapagos.objects.Mensaje mensaje = (p12f.exe.pasarelapagos.objects.Mensaje)mensajes.get(it.next());
				mensajeV1 = new Mensaje();
				mensajeV1.id  = mensaje.id;
				mensajeV1.castellano = (String)mensaje.texto.get(IDIOMA_ES);
				mensajeV1.euskera = (String)mensaje.texto.get(IDIOMA_EU);
				resultadoPago.mensajes.add(mensajeV1);
			}
		}
		
		resultadoPago.protocolo = new Protocolo();
		// paymentStateData.id must be in the multipayment OID layout.
		resultadoPago.protocolo.pagoID = getOldOIDFormat(paymentStateData.id);
				
		return resultadoPago;
	}//getOldResultadoPago
	/**
	 * Inverse of _formateOldDate: six characters ddMMyy become dd/MM/yy, keeping the two-digit
	 * year. Shorter text throws.
	 */
	private static String _formatearFecha(String fecha){
		return new StringBuffer(fecha.substring(0,2))
						.append("/")
						.append(fecha.substring(2,4))
						.append("/")
						.append(fecha.substring(4,6))
						.toString();
	}//_formatearFecha()
	/**
	 * Six characters HHmmss become HH:mm:ss, and shorter text throws.
	 */
	private static String _formatearHora(String hora){
		return new StringBuffer(hora.substring(0,2))
						.append(":")
						.append(hora.substring(2,4))
						.append(":")
						.append(hora.substring(4,6))
						.toString();		
	}//_formatearHora
	/**
	 * Splits on ':' and zero-pads hour, minute and second to two digits each, e.g. "9:5:7" becomes
	 * "090507". With fewer than three parts the exception is caught and the input is returned
	 * unchanged.
	 */
	private static String _formateOldHour(String currentHour){
		try {
			StringTokenizer st = new StringTokenizer(currentHour,":");
			String hora = st.nextToken();
			String minutos;
			String segundos;
			if (hora.length() == 1)
				hora = new StringBuffer("0").append(hora).toString();
			
			minutos = st.nextToken();
			if (minutos.length() == 1)
				minutos = new StringBuffer("0").append(minutos).toString();
			
			segundos = st.nextToken();		
			if (segundos.length() == 1)
				segundos = new StringBuffer("0").append(segundos).toString();
						
			return new StringBuffer(hora).append(minutos).append(segundos).toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return currentHour;
		}//try--catch	
	}//formateOldHour()
	/**
	 * Splits on '/' and zero-pads day and month. A year longer than two digits keeps its last two,
	 * and a one-digit year is padded. With fewer than three parts the input is returned unchanged.
	 */
	private static String _formateOldDate(String currentDate){
		try {
			StringTokenizer st = new StringTokenizer(currentDate,"/");
			String dia = st.nextToken();
			String mes;
			String anyo;
			if (dia.length() == 1)
				dia = new StringBuffer("0").append(dia).toString();
			
			mes = st.nextToken();
			if (mes.length() == 1)
				mes = new StringBuffer("0").append(mes).toString();
			
			anyo = st.nextToken();		
			if (anyo.length() == 1)
				anyo = new StringBuffer("0").append(anyo).toString();
			else if (anyo.length() > 2)
				anyo = anyo.substring(anyo.length()-2,anyo.length());  
			
						
			return new StringBuffer(dia).append(mes).append(anyo).toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return currentDate;
		}//try--catch	
	}//formateOldDate
	/**
	 * Manual check that parses an inline protocol XML with Protocolo.getObject, converts it with
	 * getNewProtocolData and prints the result as XML, then passes it to _getOldProtocolData
	 * without a request.
	 */
	public static void main(String[] args) throws XOMarshallerException {
		String protocol = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><protocolo><pagoID>0483300150901061007497310311064500</pagoID><timeStamp>24/10/2006 [17:09:43.45]</timeStamp><urlVuelta><![CDATA[http://www.cursos.example/ikastaroak/e-lea/izena_eman_bukatu?zentroa=4]]></urlVuelta><urlValidacion><![CDATA[https://www.pasarela.example/p72/p72ppaServlet?module=if]]></urlValidacion><urlResultado><![CDATA[https://www.pasarela.example/p72/p72ppaServlet?module=if]]></urlResultado></protocolo>";
		Protocolo protocolo = Protocolo.getObject(protocol);
		PeticionPago pp = new PeticionPago();
		pp.protocolo=protocolo;
		ProtocolData newProtocolData = ObjectTransformerHelpper.getNewProtocolData(pp);
		System.out.println("NewProtocolData: "+newProtocolData.toXML());
		Protocolo oldProtocolo = ObjectTransformerHelpper._getOldProtocolData(null,newProtocolData);
		System.out.println("OldProtocolo: "+oldProtocolo.toXML());
		
	}

	
}// of ObjectTransformerHelpper
