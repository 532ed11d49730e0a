/*
 * Runs a conversion by hand from the v2 payment data model back to a v1 PeticionPago. It reads the
 * payment request, protocol and presentation XML files from fixed paths into objects, using the
 * object map named by the p12f property objectMapPath. It then packs them into a
 * PaymentGatewayData, passes that to ObjectTransformer.transformToOldPaymentData, prints the
 * resulting XML and writes it to PATH_PETICIONPAGO_FINAL. The three input paths are the same ones
 * TestConverterPeticionPagoToPayment writes, so running that class first produces this class's
 * input.
 */
package p12f.exe.pasarelapagos.transformer.test;

import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PresentationRequestData;
import p12f.exe.pasarelapagos.transformer.ObjectTransformer;
import p12f.exe.pasarelapagos.transformer.ObjectTransformerAPI;
import p12f.exe.pasarelapagos.transformer.ObjectTransformerException;
import p12f.exe.pasarelapagos.v1.objects.PeticionPago;

/**
 *  Testeo de las clases de convercion de las nuevas PaymentRequest a la PeticionPago
 */

public class TestConverterPaymentToPeticionPago {
	
	public static String PATH_PETICIONPAGO_ORIGINAL = "d:\\eAdmin\\config\\p12f\\PeticionPagoOldOriginal.xml";
	public static String PATH_PAYMENT_REQUEST = "d:\\eAdmin\\config\\p12f\\PaymentRequestData.xml";
	public static String PATH_PROTOCOL_REQUEST = "d:\\eAdmin\\config\\p12f\\ProtocolData.xml";
	public static String PATH_PRESENTATION_REQUEST = "d:\\eAdmin\\config\\p12f\\PresentationData.xml";
	
	public static String PATH_PETICIONPAGO_FINAL = "d:\\eAdmin\\config\\p12f\\PeticionPagoOldFinal.xml";

	public static void main(String[] args)
	throws ObjectTransformerException, XOMarshallerException, IOException {
		
		FileInputStream fis = null;
		
		PaymentRequestData paymentRequestData = null;
		ProtocolData protocolData = null;
		PresentationRequestData presentationData = null;
		
		// ================== leer objetos originales  		

		fis = new FileInputStream(PATH_PAYMENT_REQUEST);
		try {
			System.out.println("Leer y convertir PaymentRequestData");
			// A parse error here is only printed, so paymentRequestData stays null and the run
			// goes on to the transformation.
			paymentRequestData = (PaymentRequestData)XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"),fis);
			System.out.println("Leido y convertido");
		} catch (Exception ex) {
			System.out.println("Error al convertir de XML:paymentRequestData a Objeto");
			ex.printStackTrace();
		}
		// The stream is closed after the try, so it is closed whether or not parsing failed. A
		// missing file instead throws from the FileInputStream constructor and ends main.
		fis.close();
		
		fis = new FileInputStream (PATH_PROTOCOL_REQUEST);
		try {
			System.out.println("Leer y convertir ProtocolData");
			protocolData = (ProtocolData)XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"),fis);
			System.out.println("Leeido y convertido.");
		} catch (Exception ex) {
			System.out.println("Error al convertir de XML:protocolData a Objeto");
			ex.printStackTrace();
		}
		fis.close();
		
		fis = new FileInputStream (PATH_PRESENTATION_REQUEST);
		try {
			System.out.println("Leer y convertir PresentationRequestData");
			presentationData = (PresentationRequestData)XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"),fis);
			System.out.println("Leeido y convertido.");
		} catch (Exception ex) {
			System.out.println("Error al convertir de XML:presentationData a Objeto");
			ex.printStackTrace();
		}
		fis.close();

		// ================== hago la transformacion
		
		ObjectTransformerAPI transformer = new ObjectTransformer();
		
		// transformToOldPaymentData converts only the first value that the iterator of
		// paymentRequestData.peticionesPago returns, so an input holding several payment requests
		// yields a single PeticionPago.
		PaymentGatewayData paymentGatewayData = new PaymentGatewayData();
		paymentGatewayData.paymentRequestData = paymentRequestData;
		paymentGatewayData.protocolData = protocolData;
		paymentGatewayData.presentationData = presentationData;
		System.out.println("proceso de conversion......");
		PeticionPago oldPeticionPago = transformer.transformToOldPaymentData(paymentGatewayData);
		System.out.println("Conversion OK.......");
		
		// ================== escribo a disco
		System.out.println(oldPeticionPago.toXML());
		_writeToFile(PATH_PETICIONPAGO_FINAL, oldPeticionPago.toXML());
	}
	
	
	private static void _writeToFile(String path, String xmlStr) 
	throws IOException {
		
		// The false flag truncates any earlier output file instead of appending to it. PrintStream
		// writes the string in the platform default charset.
		FileOutputStream fos = new FileOutputStream(path,false);
		PrintStream ps = new PrintStream(fos);
		ps.print(xmlStr);
		fos.close();
		ps.close();		
	}
}
