/*
 * Runs a conversion by hand from a v1 PeticionPago to the v2 data model. It reads the v1 XML at
 * PATH_PETICIONPAGO_ORIGINAL with the object map named by the p12f property objectMapPathV1 and
 * converts it with ObjectTransformer.transformToNewPaymentData. It then prints the payment
 * request, protocol and presentation XML and writes each to its own file, where
 * TestConverterPaymentToPeticionPago reads them back.
 */
package p12f.exe.pasarelapagos.transformer.test;

import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.transformer.ObjectTransformer;
import p12f.exe.pasarelapagos.transformer.ObjectTransformerAPI;
import p12f.exe.pasarelapagos.transformer.ObjectTransformerException;
import p12f.exe.pasarelapagos.v1.objects.PeticionPago;

/**
 *  Testeo de las clases de convercion de la PeticionPago a las nuevas PaymentRequest
 */
public class TestConverterPeticionPagoToPayment {
	
	public static String PATH_PETICIONPAGO_ORIGINAL = "d:\\eAdmin\\config\\p12f\\PeticionPagoOldOriginal.xml";
	public static String PATH_PAYMENT_REQUEST = "d:\\eAdmin\\config\\p12f\\PaymentRequestData.xml";
	public static String PATH_PROTOCOL_REQUEST = "d:\\eAdmin\\config\\p12f\\ProtocolData.xml";
	public static String PATH_PRESENTATION_REQUEST = "d:\\eAdmin\\config\\p12f\\PresentationData.xml";
	
	public static String PATH_PETICIONPAGO_FINAL = "d:\\eAdmin\\config\\p12f\\PeticionPagoOldFinal.xml";

	public static void main(String[] args)
	throws ObjectTransformerException, XOMarshallerException, IOException {
		
		FileInputStream fis = null;
		
		PeticionPago peticionPagoV1 = null;

		// ================== leer objetos originales      	

		fis = new FileInputStream(PATH_PETICIONPAGO_ORIGINAL);
		// Unlike the reverse test, a parse failure here is not caught and ends main with the
		// exception.
		peticionPagoV1 = (PeticionPago)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"),fis);
		fis.close();

		// ================== hago la transformacion
		
		ObjectTransformerAPI transformer = new ObjectTransformer();
		
		PaymentGatewayData paymentGatewayData = transformer.transformToNewPaymentData(peticionPagoV1);
		
		// ================== escribo a disco
		
		System.out.println(paymentGatewayData.paymentRequestData.toXML());
		System.out.println(paymentGatewayData.protocolData.toXML());
		System.out.println(paymentGatewayData.presentationData.toXML());
		
		// The three files are written one after another, each overwriting its old content, so a
		// failure partway through leaves the earlier files updated and the later ones as they
		// were.
		_writeToFile(PATH_PAYMENT_REQUEST,paymentGatewayData.paymentRequestData.toXML());
		_writeToFile(PATH_PROTOCOL_REQUEST,paymentGatewayData.protocolData.toXML());
		_writeToFile(PATH_PRESENTATION_REQUEST,paymentGatewayData.presentationData.toXML());
	}
	
	
	private static void _writeToFile(String path, String xmlStr) 
	throws IOException {
		
		// The false flag truncates an existing file, and PrintStream encodes the string with the
		// platform default charset.
		FileOutputStream fos = new FileOutputStream(path,false);
		PrintStream ps = new PrintStream(fos);
		ps.print(xmlStr);
		fos.close();
		ps.close();		
	}
}
