// Stand-in for the R01F framework class com.ejie.r01f.xmlproperties.XMLExternalProperties (not
// served by any registry): properties kept in an XML document outside the application's own
// properties. The pattern names that document on the classpath; "{app}" in it stands for the
// application code. Paths are XPath expressions relative to the root element, as in XMLProperties.
package com.ejie.r01f.xmlproperties;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLExternalProperties {

    private final String pattern;
    private final Map<String, Document> docs = new ConcurrentHashMap<>();

    public XMLExternalProperties(final String pattern) {
        this.pattern = pattern;
    }

    /** The text of the property at the path; null if missing. */
    public String get(String app, String path) {
        return XMLProperties.text(document(app), path);
    }

    /** The child elements of the element at the path as name -> text; empty if missing. */
    public Properties getProperties(String app, String path) {
        Properties props = new Properties();
        NodeList nodes = XMLProperties.evaluate(document(app), path);
        if (nodes != null && nodes.getLength() > 0) {
            for (Node n = nodes.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) props.setProperty(n.getNodeName(), n.getTextContent().trim());
            }
        }
        return props;
    }

    private Document document(String app) {
        return docs.computeIfAbsent(app, a -> XMLProperties.parse(pattern.replace("{app}", a)));
    }
}
