/*
 * Builds a sample payment request in memory, prints its XML form, then builds a Pago from the same
 * request. main fills a DatosPago with one PeriodoPago. It takes the concept list and the Backend
 * from the two private helpers and wraps them, with an Aplicacion, in one PeticionPago. It then
 * stores that request and one DatoAdicional in maps of a PaymentRequestData, each keyed by its id.
 * Marshalling and payment errors are caught and only have their stack traces printed, so main
 * always returns normally.
 */
package p12f.exe.pasarelapagos.transformer.test;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import p12f.exe.pasarelapagos.exceptions.PaymentException;
import p12f.exe.pasarelapagos.objects.DatoAdicional;
import p12f.exe.pasarelapagos.objects.DatosPago;
import p12f.exe.pasarelapagos.objects.Pago;
import p12f.exe.pasarelapagos.objects.PeriodoPago;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.paymentrequest.Aplicacion;
import p12f.exe.pasarelapagos.paymentrequest.Backend;
import p12f.exe.pasarelapagos.paymentrequest.BackendData;
import p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

/**
 * Clase que se utiliza para hacer pruebas. Construye las diferentes partes
 * de un paymentRequestData y lo serializa. 
 */
public class TestPaymentRequestData {

	public static void main (String[] args) {

		//Datos de la petición de pago.
		DatosPago datosPeticionPago = new DatosPago();
		datosPeticionPago.formato="507";
		datosPeticionPago.emisor="04833001-501";
		datosPeticionPago.codigo="codigo completo en formato 57 o 60";
		datosPeticionPago.cpr="900507";
		datosPeticionPago.validar=PaymentTypeConfig.NO_VALIDAR;
		datosPeticionPago.referencia="0005026673427";
		// The map must exist before the put below. It is keyed by period id, so another
		// PeriodoPago with PERIODO_NORMAL would replace this one.
		datosPeticionPago.periodosPago=new HashMap<String, PeriodoPago>();
		PeriodoPago periodoPago=new PeriodoPago();
		periodoPago.fechaFin="010605";
		periodoPago.fechaInicio="010505";
		periodoPago.importe=100;
		periodoPago.identificacion="100";
		periodoPago.id=PeriodoPago.PERIODO_NORMAL;
		datosPeticionPago.periodosPago.put(periodoPago.id, periodoPago);
		
		//Conceptos de petición de pago
		List conceptosPeticionEjemplo=_getConceptosPeticionPago();
		
		//Datos vista trámite backend
		Backend datosBackendEjemplo=_getDatosBackendPeticionPago();
		
		//Identificación 
		Aplicacion app=new Aplicacion();
		app.codigo="z99";
		
		//Datos petición de pago
		PeticionPago peticionPago=new PeticionPago();
		// This id is also the key under which the request is stored in peticionesPago.
		peticionPago.id="012345678";
		peticionPago.aplicacion=app;
		peticionPago.datosPago=datosPeticionPago;
		peticionPago.conceptos=conceptosPeticionEjemplo;
		peticionPago.backend=datosBackendEjemplo;
		
		//Datos globales
		PaymentRequestData paymentRequestData =  new PaymentRequestData();
		// peticionesPago is keyed by PeticionPago.id, so requests with equal ids collapse to one
		// entry; here it holds exactly one.
		paymentRequestData.peticionesPago=new HashMap<String, PeticionPago>();
		paymentRequestData.peticionesPago.put(peticionPago.id,peticionPago);
		//Datos adicionales
		paymentRequestData.datosAdicionales= new HashMap<String, DatoAdicional>();
		// The DatoAdicional is stored under its own id, "1", in datosAdicionales.
		DatoAdicional dt=new DatoAdicional();
		dt.id="1";
		dt.valor="Dato Adicional 1";
		dt.valor="Dato Adicional 2";
		paymentRequestData.datosAdicionales.put(dt.id, dt);

		try {
			// toXML runs and its output is printed before Pago is constructed, so the XML is
			// already visible if the Pago constructor then throws a PaymentException.
			System.out.println(paymentRequestData.toXML());
			new Pago(peticionPago);
			
		} catch (XOMarshallerException e) {
			e.printStackTrace();
		} catch (PaymentException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds the Backend for the request. systemID is set directly, then two BackendData name and
	 * value pairs are added through put.
	 */
	private static Backend _getDatosBackendPeticionPago(){
		
		Backend backEnd=new Backend();
		backEnd.systemID="SIPCA";
		backEnd.put(new BackendData("gastoGV","true"));
		backEnd.put(new BackendData("entidadSIPCA","true"));
		return backEnd;
		
	}
	
	
	/**
	 * Builds the two concept lines of the request in a raw ArrayList. Only the first concept gets
	 * a descripcion map, which is left empty. Each concept gets its own backendDataMap with
	 * distinct oidBackEnd keys, so no entry replaces another.
	 */
	private static List _getConceptosPeticionPago(){

		List conceptosPeticionPago=new ArrayList();
		
		ConceptoPeticion conceptoPeticionMatricula=new ConceptoPeticion();
		conceptoPeticionMatricula.descripcion=new HashMap();
		conceptoPeticionMatricula.importe=145;
		conceptoPeticionMatricula.numeroLinea=1;
		conceptoPeticionMatricula.backendDataMap=new HashMap<String, BackendData>();
		// The name and value pair travels inside the BackendData, not in the key.
		conceptoPeticionMatricula.backendDataMap.put("oidBackEnd1",
				new BackendData("aplicacionPresupuestaria","05020213000013215142223001Q"));
		conceptoPeticionMatricula.backendDataMap.put("oidBackEnd2",
                new BackendData("codigoIngreso","002004"));
		conceptoPeticionMatricula.backendDataMap.put("oidBackEnd3",
                new BackendData("territorioIVA","1"));

		// The second concept carries its IVA data as six string pairs in BackendData entries,
		// keyed oidBackEnd1 to oidBackEnd6.
		ConceptoPeticion conceptoPeticionMatriculaIVA=new ConceptoPeticion();
		conceptoPeticionMatriculaIVA.importe=400;
		conceptoPeticionMatriculaIVA.numeroLinea=2;
		conceptoPeticionMatriculaIVA.backendDataMap=new HashMap<String, BackendData>();
		conceptoPeticionMatriculaIVA.backendDataMap.put("oidBackEnd1",
				new BackendData("ivaRepercutido","true"));
		conceptoPeticionMatriculaIVA.backendDataMap.put("oidBackEnd2",
                new BackendData("tipoIVA","16.0"));
		conceptoPeticionMatriculaIVA.backendDataMap.put("oidBackEnd3",
                new BackendData("baseImponible","145"));
		conceptoPeticionMatriculaIVA.backendDataMap.put("oidBackEnd4",
            new BackendData("importeIVA","4.0"));
		conceptoPeticionMatriculaIVA.backendDataMap.put("oidBackEnd5",
            new BackendData("territorioIVA","1"));
		conceptoPeticionMatriculaIVA.backendDataMap.put("oidBackEnd6",
        	new BackendData("conceptoIVA","02004"));
		
		// Insertion order matches numeroLinea, 1 then 2, so callers iterating the list see the
		// lines in order.
		conceptosPeticionPago.add(conceptoPeticionMatricula);
		conceptosPeticionPago.add(conceptoPeticionMatriculaIVA);
		
		return conceptosPeticionPago;
	}
}
