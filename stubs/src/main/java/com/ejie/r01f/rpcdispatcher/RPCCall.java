// Stand-in for the R01F framework class com.ejie.r01f.rpcdispatcher.RPCCall (not served by any
// registry): the functions to call in a module of the remote application, written as
//   <rpcCall module="..."><function name="..."><parameter name="..." type="...">value</parameter>
//   </function></rpcCall>
// (XML values go in a CDATA section).
package com.ejie.r01f.rpcdispatcher;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RPCCall {

    private String module;
    private final List<RPCFunction> functions = new ArrayList<>();

    public void setModule(final String module) {
        this.module = module;
    }

    public void addFunction(final RPCFunction function) {
        functions.add(function);
    }

    public String toXML() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element call = (Element) doc.appendChild(doc.createElement("rpcCall"));
            call.setAttribute("module", module);
            for (RPCFunction function : functions) {
                Element f = (Element) call.appendChild(doc.createElement("function"));
                f.setAttribute("name", function.name);
                for (RPCParameter p : function.parameters.values()) {
                    Element param = (Element) f.appendChild(doc.createElement("parameter"));
                    param.setAttribute("name", p.name);
                    param.setAttribute("type", p.type);
                    if (p.value != null) {
                        param.appendChild("XML".equals(p.type) ? doc.createCDATASection(p.value) : doc.createTextNode(p.value));
                    }
                }
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot write the RPC call", ex);
        }
    }
}
