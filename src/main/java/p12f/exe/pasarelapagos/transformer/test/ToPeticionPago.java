package p12f.exe.pasarelapagos.transformer.test;

import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;

import p12f.exe.pasarelapagos.transformer.ObjectTransformerException;
import p12f.exe.pasarelapagos.v1.objects.Imagen;

/**
 * Clase que se utiliza para hacer pruebas con una PeticionPago de la version 1.
 * Muestra como se crea un campo en formato blob, como se pasa el objeto a XML y
 * como se obtiene de nuevo leyéndolo del XML.
 */
public class ToPeticionPago {

	public static String PATH_PETICIONPAGO_ORIGINAL="d:\\eAdmin\\config\\p12f\\PeticionPagoOldOriginal.xml";
	public static String PATH_PAYMENT_REQUEST="d:\\eAdmin\\config\\p12f\\PaymentRequestData.xml";
	public static String PATH_PROTOCOL_REQUEST="d:\\eAdmin\\config\\p12f\\ProtocolData.xml";
	public static String PATH_PRESENTATION_REQUEST="d:\\eAdmin\\config\\p12f\\PresentationData.xml";
	public static String PATH_PETICIONPAGO_FINAL2="d:\\eAdmin\\config\\p12f\\PeticionPagoOldFinal2.xml";
	
	/**
	 * Loads a version 1 PeticionPago and stores a serialized Aplicacion in its imagenes under
	 * "OBJ". It then writes the request as XML with an ISO-8859-1 declaration and reads the file
	 * back.
	 */
	public static void main (String[] args) throws ObjectTransformerException,
		XOMarshallerException,IOException, ClassNotFoundException{
		
		p12f.exe.pasarelapagos.v1.objects.Aplicacion appObject=new p12f.exe.pasarelapagos.v1.objects.Aplicacion ();
		FileInputStream fis = null;
		
		p12f.exe.pasarelapagos.v1.objects.PeticionPago peticionPagoV1 = null;
		p12f.exe.pasarelapagos.v1.objects.PeticionPago peticionPagoReleida = null;
		
		
		fis = new FileInputStream(PATH_PETICIONPAGO_ORIGINAL);
		peticionPagoV1 = (p12f.exe.pasarelapagos.v1.objects.PeticionPago)
			XOManager.getObject(XMLProperties.get("p12f","objectMapPathV1"),fis);
		fis.close();
			
			//Convertir un objeto a Blob y Blob a objeto
			ByteArrayOutputStream baos= new ByteArrayOutputStream(); 
			ObjectOutputStream out= new ObjectOutputStream(baos); 
			//Objeto de la pagina de la aplicación
			out.writeObject(appObject); 
			Imagen img=new Imagen();
			// The serialized bytes become a String through ISO-8859-1, which maps every byte to one
			// character, so they fit the url field. getBytes later turns them back with that charset.
			img.url=baos.toString("ISO-8859-1");
			img.id="OBJ";
			// "OBJ" is the key used later to fetch the image again, so both places must use the
			// same value.
			peticionPagoV1.imagenes.put(img.id, img);
			
			
		//ESCRIBIMOS EL OBJETO EN XML
			_writeToFile(PATH_PETICIONPAGO_FINAL2,new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>")
			.append(peticionPagoV1.toXML()).toString());
			
			
		//LEEMOS EL OBJETO DEL XML
			fis = new FileInputStream(PATH_PETICIONPAGO_FINAL2);
			peticionPagoReleida = (p12f.exe.pasarelapagos.v1.objects.PeticionPago)
				XOManager.getObject(XMLProperties.get("p12f","objectMapPathV1"),fis);
			fis.close();

			//Convertir Blob en objeto
			Imagen imgReleida= (Imagen)peticionPagoReleida.imagenes.get("OBJ");
			// ObjectInputStream reads the stream header in its constructor. If url does not begin
			// with serialized data, this fails with an IOException.
			ByteArrayInputStream bais=new ByteArrayInputStream(imgReleida.url.getBytes("ISO-8859-1")); 
			ObjectInputStream ios=new ObjectInputStream(bais); 
			// The result is discarded; only whether deserialization succeeds matters, and an
			// unknown class surfaces as ClassNotFoundException.
			ios.readObject();
		
	}
	
	//Funcion que escribe una cadena en un fichero
	private static void _writeToFile(String path,String xmlStr) throws IOException{

		// false truncates the file, so each run replaces the previous contents of path.
		FileOutputStream fos = new FileOutputStream(path,false);
		PrintStream ps = new PrintStream(fos, false, "ISO-8859-1");
		ps.print(xmlStr);
		fos.close();
		ps.close();
		
	}
}
