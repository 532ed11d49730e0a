/*
 * Turns a DOM document into indented text by copying it unchanged into an in-memory writer.
 */
package p12f.exe.pasarelapagos.security;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Texto de los documentos de XLNets para el log.
 */
public class XLNetsPrintWritter {

	/**
	 * El documento como texto indentado
	 */
	public static String print(Document document) throws SecurityHelperException {
		try {
			// A transformer made without a stylesheet copies its input as is, so only the output
			// properties shape the text.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			// INDENT alone sets no width; this processor key asks for two spaces per level.
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(document), new StreamResult(out));
			return out.toString();
		} catch (Exception ex) {
			// Every failure becomes a SecurityHelperException whose message carries the cause's
			// text.
			throw new SecurityHelperException("XLNetsPrintWritter:print:" + ex);
		}
	}
}
