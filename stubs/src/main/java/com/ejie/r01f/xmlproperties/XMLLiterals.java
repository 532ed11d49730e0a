// Stand-in for the R01F framework class com.ejie.r01f.xmlproperties.XMLLiterals (not served by
// any registry): the literals of an application in one language, read from the classpath
// (config/<app>.literals_<lang>.xml) and looked up by a path under the root element.
package com.ejie.r01f.xmlproperties;

import org.w3c.dom.Document;

public class XMLLiterals {

    private final Document doc;

    public XMLLiterals(String app, String lang) {
        doc = XMLProperties.parse("config/" + app + ".literals_" + lang + ".xml");
    }

    /** The text under that key; null if missing. */
    public String get(String key) {
        return XMLProperties.text(doc, key);
    }
}
