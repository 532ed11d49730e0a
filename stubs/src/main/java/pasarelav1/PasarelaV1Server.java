// Stand-in for the v1 payment gateway server (not available here): a small HTTP server on loopback
// that takes the RPC call PaymentManagerAPIToV1 sends (module "ia", function "newPeticionPago" with
// instanciaPasarela, emisor, referencia, identificacion, importe and peticionPagoXML) and answers a
// v1 ResultadoOperacion whose pagoID is the payment's v1 OID: issuer without "-", reference,
// identification and the amount in cents. Any other call gets a failed ResultadoOperacion with a
// message. Start it from code with start(port) (0 = a free port) or from the command line:
//   mvn -q compile exec:java -Dexec.mainClass=pasarelav1.PasarelaV1Server -Dexec.args=8090
package pasarelav1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PasarelaV1Server {

    private static final String[] PARAMETERS = {"instanciaPasarela", "emisor", "referencia", "identificacion", "importe", "peticionPagoXML"};

    private final HttpServer server;
    /** Parameters of every accepted newPeticionPago call, in arrival order. */
    public final List<Map<String, String>> received = new ArrayList<>();

    private PasarelaV1Server(final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static PasarelaV1Server start(final int port) throws IOException {
        PasarelaV1Server s = new PasarelaV1Server(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(final HttpExchange exchange) throws IOException {
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            answer = answer(in);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(final InputStream request) {
        try {
            Element call = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(request).getDocumentElement();
            if (!"rpcCall".equals(call.getTagName()) || !"ia".equals(call.getAttribute("module"))) {
                return error("Modulo desconocido: " + call.getAttribute("module"));
            }
            NodeList functions = call.getElementsByTagName("function");
            if (functions.getLength() != 1 || !"newPeticionPago".equals(((Element) functions.item(0)).getAttribute("name"))) {
                return error("Se espera una llamada a la funcion newPeticionPago");
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = functions.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) params.put(((Element) n).getAttribute("name"), n.getTextContent());
            }
            for (String name : PARAMETERS) {
                if (params.get(name) == null || params.get(name).isEmpty()) return error("Falta el parametro " + name);
            }
            long centimos = new BigDecimal(params.get("importe")).movePointRight(2).longValueExact();
            String pagoID = params.get("emisor").replace("-", "") + params.get("referencia") + params.get("identificacion") + centimos;
            synchronized (received) {
                received.add(params);
            }
            return "<resultadoOperacion><resultado>true</resultado><pagoID>" + pagoID + "</pagoID></resultadoOperacion>";
        } catch (Exception ex) {
            return error("Llamada no valida: " + ex.getMessage());
        }
    }

    private static String error(final String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;");
        return "<resultadoOperacion><resultado>false</resultado><mensajes><mensaje id=\"1\"><es>" + escaped
               + "</es></mensaje></mensajes></resultadoOperacion>";
    }

    public static void main(final String[] args) throws IOException {
        PasarelaV1Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Pasarela v1 (stand-in) escuchando en http://localhost:" + s.getPort() + "/");
    }
}
