// Stand-in for the XLNets sign-in service API n38c.exe.N38API (a sign-in service, not rebuilt here).
// It answers from its own small data file, n38/xlnets.xml on the classpath (stubs/src/main/resources):
// sessions (picked by the value of the request's "n38sesion" cookie), persons and functions with the
// profiles that may use them. A request without a known session gets empty items.
package n38c.exe;

import java.io.InputStream;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import n38i.exe.N38Excepcion;
import n38i.exe.N38ParameterException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class N38API {

    public static final String COOKIE = "n38sesion";

    private final Document data;
    /** The request's session in the data file, or null. */
    private final Element sesion;

    public N38API(final HttpServletRequest request) throws N38Excepcion {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("n38/xlnets.xml")) {
            data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception ex) {
            throw new N38Excepcion("No se puede leer n38/xlnets.xml: " + ex);
        }
        String cookie = null;
        Cookie[] cookies = request == null ? null : request.getCookies();
        for (int i = 0; cookies != null && i < cookies.length; i++) {
            if (COOKIE.equals(cookies[i].getName())) cookie = cookies[i].getValue();
        }
        sesion = find("sesion", "n38sesion", cookie);
    }

    /** The session as a document: one n38sesion element with a parametro per item. */
    public Document n38ItemSesion() throws N38Excepcion {
        Document doc = newDocument();
        if (sesion != null) elemento(doc, "n38sesion", sesion);
        return doc;
    }

    /** The values of a session item (n38uidsesion, n38puestouid, n38perfiles, dni); none without a session. */
    public String[] n38ItemSesion(final String item) throws N38ParameterException, N38Excepcion {
        if (item == null || item.isEmpty()) throw new N38ParameterException("Item de sesion vacio");
        if (sesion == null) return new String[0];
        NodeList valores = sesion.getElementsByTagName(item);
        String[] result = new String[valores.getLength()];
        for (int i = 0; i < result.length; i++) result[i] = valores.item(i).getTextContent().trim();
        return result;
    }

    /** The persons whose attribute named before "=" (ignoring case) has the value after it. */
    public Document n38ItemObtenerPersonas(final String filter) throws N38ParameterException, N38Excepcion {
        int eq = filter == null ? -1 : filter.indexOf('=');
        if (eq <= 0) throw new N38ParameterException("Filtro no valido: " + filter);
        Document doc = newDocument();
        NodeList personas = data.getElementsByTagName("persona");
        for (int i = 0; i < personas.getLength(); i++) {
            Element persona = (Element) personas.item(i);
            if (filter.substring(eq + 1).equals(attribute(persona, filter.substring(0, eq)))) elemento(doc, "n38persona", persona);
        }
        return doc;
    }

    /** The function's security item: its profiles that the session holds (no "elementos" when none). */
    public Document n38ItemSeguridad(final String function) throws N38ParameterException, N38Excepcion {
        Document doc = newDocument();
        Element funcion = find("funcion", "id", function);
        if (sesion == null || funcion == null) return doc;
        String perfiles = String.join(",", n38ItemSesion("n38perfiles"));
        NodeList perfilesFuncion = funcion.getElementsByTagName("perfil");
        for (int i = 0; i < perfilesFuncion.getLength(); i++) {
            String perfil = perfilesFuncion.item(i).getTextContent().trim();
            if (("," + perfiles + ",").contains("," + perfil + ",")) {
                Element e = elemento(doc, "n38perfil", null);
                parametro(doc, e, "n38uidperfil", perfil);
            }
        }
        return doc;
    }

    private Element find(final String tag, final String attr, final String value) {
        NodeList nodes = data.getElementsByTagName(tag);
        for (int i = 0; value != null && i < nodes.getLength(); i++) {
            if (value.equals(((Element) nodes.item(i)).getAttribute(attr))) return (Element) nodes.item(i);
        }
        return null;
    }

    private static String attribute(final Element e, final String name) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            if (attrs.item(i).getNodeName().equalsIgnoreCase(name)) return attrs.item(i).getNodeValue();
        }
        return null;
    }

    private static Document newDocument() throws N38Excepcion {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(doc.createElement("n38"));
            return doc;
        } catch (Exception ex) {
            throw new N38Excepcion(ex.toString());
        }
    }

    /** Adds an elemento of the subtype under n38/elementos, with a parametro per attribute and child of source. */
    private static Element elemento(final Document doc, final String subtipo, final Element source) {
        Element root = doc.getDocumentElement();
        Element elementos = (Element) root.getFirstChild();
        if (elementos == null) elementos = (Element) root.appendChild(doc.createElement("elementos"));
        Element elemento = (Element) elementos.appendChild(doc.createElement("elemento"));
        elemento.setAttribute("subtipo", subtipo);
        if (source != null) {
            NamedNodeMap attrs = source.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) parametro(doc, elemento, attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
            for (Node n = source.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) parametro(doc, elemento, n.getNodeName(), n.getTextContent().trim());
            }
        }
        return elemento;
    }

    private static void parametro(final Document doc, final Element elemento, final String id, final String valor) {
        Element parametro = (Element) elemento.appendChild(doc.createElement("parametro"));
        parametro.setAttribute("id", id);
        parametro.appendChild(doc.createElement("valor")).setTextContent(valor);
    }
}
