// Stand-in for the R01F framework class com.ejie.r01f.xmlproperties.XMLProperties (not served by
// any registry): an XPath over the <app> properties XML read from the classpath
// (config/<app>.properties.xml). Only the members this project calls. A value read with get or
// getProperty can be overridden with a system property named <app>/<path>, e.g.
// -Dp12f/integracionPasarelaV1/urlPasarela=http://localhost:9999/.
package com.ejie.r01f.xmlproperties;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLProperties {

    private static final Map<String, Document> DOCS = new ConcurrentHashMap<>();

    /** The text of the property at the path (relative to the root element); null if missing. */
    public static String get(String app, String path) {
        String override = System.getProperty(app + "/" + path);
        if (override != null) return override;
        return text(document(app), path);
    }

    public static String getProperty(String app, String path) {
        return get(app, path);
    }

    /** The texts of every node at the path, in document order (empty if none). */
    public static List getPropertyList(String app, String path) {
        List values = new ArrayList();
        NodeList nodes = evaluate(document(app), path);
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            values.add(nodes.item(i).getTextContent().trim());
        }
        return values;
    }

    /** The first node at the path (an element or an attribute); null if missing. */
    public static Node getPropertyNode(String app, String path) {
        return first(document(app), path);
    }

    /** The trimmed text of the first node at the path in the document; null if missing. */
    static String text(Document doc, String path) {
        Node node = first(doc, path);
        return node == null ? null : node.getTextContent().trim();
    }

    private static Node first(Document doc, String path) {
        NodeList nodes = evaluate(doc, path);
        return nodes == null || nodes.getLength() == 0 ? null : nodes.item(0);
    }

    static NodeList evaluate(Document doc, String path) {
        if (doc == null) return null;
        try {
            return (NodeList) XPathFactory.newInstance().newXPath()
                                          .evaluate("/*/" + path, doc, XPathConstants.NODESET);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Bad property path " + path, ex);
        }
    }

    private static Document document(String app) {
        return DOCS.computeIfAbsent(app, a -> parse("config/" + a + ".properties.xml"));
    }

    /** The classpath resource parsed as a DOM document; null if there is none. */
    static Document parse(String resource) {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
            if (in == null) return null;
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot read " + resource, ex);
        }
    }
}
