/*
 * Reads a PaymentRequestData from the XML file at the public static path and walks the payment
 * requests it holds. XOManager unmarshals the stream using the object map path read from the p12f
 * property objectMapPath, and main declares the file, marshalling and I/O exceptions instead of
 * catching them.
 */
package p12f.exe.pasarelapagos.transformer.test;

import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

/**
 * Clase que se utiliza para hacer pruebas. Lee un paymentRequestData de un
 * fichero XML y recorre sus peticiones de pago.
 */
public class ToPaymentData {

	public static String PATH_PAYMENT_REQUEST="d:\\eAdmin\\config\\p12f\\PaymentRequestDataCajaMadrid.xml";
	
	public static void main (String[] args) throws FileNotFoundException,
		XOMarshallerException, IOException {
		
		FileInputStream fis = null;
		PaymentRequestData prd = null;
		fis = new FileInputStream(PATH_PAYMENT_REQUEST);
		prd = (PaymentRequestData)
			XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),fis);
		fis.close();
		
		// Only the map values are visited, without their keys, and the raw Iterator needs a cast
		// to PeticionPago for each element.
		Iterator it=prd.peticionesPago.values().iterator();
		while (it.hasNext()){
		
			PeticionPago pago=(PeticionPago)it.next();
			
		}
		
		
	}
}
