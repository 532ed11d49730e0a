/*
 * Tests that PaymentManagerAPIToV1 registers a payment with a PasarelaV1Server that each test
 * starts locally. Before each test a new server is started and the URL system property is pointed
 * at it. After each test the server is stopped and the property is cleared, so no test inherits
 * another's URL. The tests cover three cases: the full initialize path, the raw RPC call and its
 * parsed answer, and a URL with nothing listening.
 */
package p12f.exe.pasarelapagos.transformer;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ejie.r01f.rpcdispatcher.RPCCall;
import com.ejie.r01f.rpcdispatcher.RPCFunction;

import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.v1.objects.Mensaje;
import p12f.exe.pasarelapagos.v1.objects.ResultadoOperacion;
import pasarelav1.PasarelaV1Server;

/** J13: registering a payment on the v1 gateway (its stand-in, on a free port). */
class PaymentManagerAPIToV1Test {

    private static final String URL_PROPERTY = "p12f/integracionPasarelaV1/urlPasarela";
    private PasarelaV1Server server;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the server take a free port, and getPort reads that port back to build the
        // URL.
        server = PasarelaV1Server.start(0);
        // The code under test reads the gateway URL from this property; the third test shows this
        // by pointing it elsewhere and getting null.
        System.setProperty(URL_PROPERTY, "http://localhost:" + server.getPort() + "/rpc");
    }

    @AfterEach
    void stop() {
        server.stop();
        System.clearProperty(URL_PROPERTY);
    }

    @Test
    void registersThePaymentAndStoresItUnderItsNewId() throws Exception {
        PaymentGatewayData gw = new ObjectTransformer().transformToNewPaymentData(V1Samples.peticionPago());
        PeticionPago pp = (PeticionPago) gw.paymentRequestData.peticionesPago.values().iterator().next();
        // The single request is renamed "provisional" and the map is re-keyed under that name, so
        // the later lookup proves the entry was moved to the id the server answered with.
        pp.id = "provisional";
        gw.paymentRequestData.peticionesPago.clear();
        gw.paymentRequestData.peticionesPago.put(pp.id, pp);

        // On success the same PaymentGatewayData instance comes back, updated in place.
        assertSame(gw, new PaymentManagerAPIToV1().doExecInitializePayment(gw));
        String newId = ObjectTransformerHelpper.getNewOIDFormat(V1Samples.PAGO_ID);
        assertSame(pp, gw.paymentRequestData.peticionesPago.get(newId));
        assertEquals(newId, pp.id);
        // received keeps each call's parameters by name; entry 0 is the only call made in this
        // test, and the expected values are the V1Samples fields.
        Map<String, String> call = server.received.get(0);
        assertEquals("1", call.get("instanciaPasarela"));
        assertEquals("04833001-800", call.get("emisor"));
        assertEquals("4454545454564", call.get("referencia"));
        assertEquals("311230", call.get("identificacion"));
        assertEquals("125.5", call.get("importe"));
        assertTrue(call.get("peticionPagoXML").startsWith("<peticionPago>"));
    }

    @Test
    void callCarriesSixParametersAndTheAnswerIsParsed() throws Exception {
        PaymentManagerAPIToV1 api = new PaymentManagerAPIToV1();
        RPCCall call = api._createNewPeticionPagoRPCCALL(V1Samples.peticionPago());
        String xml = call.toXML();
        assertTrue(xml.contains("module=\"ia\"") && xml.contains("name=\"newPeticionPago\""));
        assertEquals(6, xml.split("<parameter ").length - 1);
        ResultadoOperacion ok = api.sendRPCCall(call);
        assertTrue(ok.resultado);
        assertEquals(V1Samples.PAGO_ID, ok.pagoID);

        // A call naming a function other than newPeticionPago gets a failed result whose Spanish
        // message names the expected function.
        RPCCall other = new RPCCall();
        other.setModule("ia");
        RPCFunction f = new RPCFunction();
        f.setName("borrarPago");
        other.addFunction(f);
        ResultadoOperacion error = api.sendRPCCall(other);
        assertFalse(error.resultado);
        assertTrue(((Mensaje) error.mensajes.get(0)).castellano.contains("newPeticionPago"));
    }

    @Test
    void withNoServerListeningItReturnsNull() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port with no listener, so the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty(URL_PROPERTY, "http://localhost:" + port + "/rpc");
        PaymentGatewayData gw = new ObjectTransformer().transformToNewPaymentData(V1Samples.peticionPago());
        // The failed connection comes back as null rather than as an exception.
        assertNull(new PaymentManagerAPIToV1().doExecInitializePayment(gw));
    }
}
