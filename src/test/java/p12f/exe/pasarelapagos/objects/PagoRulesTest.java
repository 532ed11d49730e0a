/*
 * Tests built on Samples requests. PaymentDataHelper.composePaymentData turns a request into a
 * Pago, folding the third party's name parts into one field. PaymentComparator lists differing
 * fields, and Pago.equals agrees with it. Tercero.updateTercero reports whether anything changed.
 * PeticionPago.validate returns the code of the first check that fails, and a backend flag
 * switches on extra checks per concept.
 */
package p12f.exe.pasarelapagos.objects;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.Samples;
import p12f.exe.pasarelapagos.helpers.PaymentDataHelper;
import p12f.exe.pasarelapagos.paymentrequest.BackendData;
import p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.utils.PaymentComparator;

/** J11 (PaymentData from a request), J14 (comparison) and J9 (validation codes). */
class PagoRulesTest {

    @Test
    void composePaymentDataFoldsSurnamesAndKeysPagosById() {
        PaymentRequestData prd = new PaymentRequestData();
        PeticionPago pp = Samples.peticion507("P1", 100);
        pp.expediente.tercero.razonSocial = "Ane";
        pp.expediente.tercero.primerApellido = "Etxeberria";
        pp.expediente.tercero.segundoApellido = "Arana";
        pp.expediente.tercero.tipoTercero = "F";
        // The request is stored under "clave" but read back under "P1", so composePaymentData keys
        // each Pago by its own id rather than by the map key.
        prd.peticionesPago.put("clave", pp);
        PaymentData pd = PaymentDataHelper.composePaymentData(prd);
        Pago pago = (Pago) pd.pagos.get("P1");
        assertEquals(Pago.class, pago.getClass());
        // The three name parts are joined with single spaces into razonSocial, and the separate
        // surname and type fields are cleared.
        assertEquals("Ane Etxeberria Arana", pago.expediente.tercero.razonSocial);
        assertNull(pago.expediente.tercero.primerApellido);
        assertNull(pago.expediente.tercero.tipoTercero);
        // Comparing getClass() exactly shows the request concept becomes a plain Concepto and not
        // a subclass.
        assertEquals(Concepto.class, pago.conceptos.get(0).getClass());
        assertEquals(100, ((Concepto) pago.conceptos.get(0)).importe);
    }

    @Test
    void comparatorListsDifferingFieldsAndEqualsFollowsIt() throws Exception {
        PeticionPago a = Samples.peticion507("P1", 100);
        // Both Pagos come from the same request, so any difference between them is introduced by
        // this test.
        Pago pa = new Pago(a);
        Pago pb = new Pago(a);
        // After sharing the list, only fields other than conceptos can make the two differ.
        pb.conceptos = pa.conceptos;          // Concepto has no equals of its own
        assertTrue(pa.equals(pb));
        assertTrue(PaymentComparator.compare(pa, pb).isEmpty());
        pb.id = "P2";
        assertFalse(pa.equals(pb));
        // equals returns false for null instead of throwing.
        assertFalse(pa.equals((Pago) null));
        // pb passes through XML first, so the comparison also runs against a freshly parsed
        // object; the list itself is the failure message.
        List diffs = PaymentComparator.compare(pa, Pago.getObject(pb.toXML()));
        assertTrue(diffs.stream().anyMatch(d -> d.toString().contains("campo id")), diffs.toString());

        Tercero t1 = new Tercero();
        t1.dniNif = "1X";
        Tercero t2 = new Tercero();
        t2.dniNif = "1X";
        // With identical fields, updateTercero returns false; changing razonSocial makes it return
        // true.
        assertFalse(t1.updateTercero(t2));
        t2.razonSocial = "Otra";
        assertTrue(t1.updateTercero(t2));
    }

    @Test
    void comparatorReportsOtherClassesAndUnmatchedNullElements() {
        Pago a = new Pago();
        Pago b = new Pago();
        a.descripcion.put("es", "1");
        // A String "1" against an Integer 1 under the same key is reported as a difference even
        // though both print the same.
        b.descripcion.put("es", Integer.valueOf(1));
        assertFalse(PaymentComparator.compare(a, b).isEmpty());
        b.descripcion.put("es", "1");
        // A null element paired with a non-null Concepto counts as exactly one difference.
        a.conceptos.add(null);
        b.conceptos.add(new Concepto());
        assertEquals(1, PaymentComparator.compare(a, b).size());
    }

    @Test
    void comparatorMainRuns() {
        assertDoesNotThrow(() -> PaymentComparator.main(new String[0]));
    }

    @Test
    void validateReturnsTheFirstFailingCode() {
        PeticionPago pp = Samples.peticion507("P1", 100);
        // validate returns null when every check passes, and the unchanged sample passes.
        assertNull(pp.validate());
        // Each row gives a DatosPago field, the value to set and the expected code. For example,
        // emisor "0483300-800" is one character shorter than the sample's "04833001-800" and gives
        // emisor_longitud, while "04833001_800" keeps the length but has '_' for '-' and gives
        // emisor. A referencia of 12 digits gives referencia_longitud.
        String[][] cases = {
            {"formato", null, "formato_null"}, {"formato", "999", "formato_desconocido"},
            {"emisor", null, "emisor_null"}, {"emisor", "0483300-800", "emisor_longitud"},
            {"emisor", "04833001_800", "emisor"}, {"emisor", "0483300X-800", "emisor_entidad"},
            {"emisor", "04833001-80X", "emisor_sufijo"}, {"tipo", null, "tipo_null"},
            {"tipo", "80", "tipo_longitud"}, {"tipo", "8X0", "tipo"},
            {"referencia", null, "referencia_null"}, {"referencia", "44545X5454564", "referencia"},
            {"referencia", "445454545456", "referencia_longitud"}};
        for (String[] c : cases) {
            // A fresh sample for each row leaves only the one altered field wrong, so the code
            // observed belongs to that field.
            PeticionPago p = Samples.peticion507("P", 1);
            try {
                // The public field is set by name through reflection, and a missing field is
                // rethrown unchecked so the test fails.
                DatosPago.class.getField(c[0]).set(p.datosPago, c[1]);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            assertEquals(c[2], p.validate(), c[0] + "=" + c[1]);
        }
        PeticionPago p = Samples.peticion507("P", 1);
        p.datosPago.formato = "502";
        // With formato 502, a six-character emisor containing a letter yields the plain emisor
        // code.
        p.datosPago.emisor = "12345X";
        assertEquals("emisor", p.validate());
        p = Samples.peticion507("P", 1);
        ((PeriodoPago) p.datosPago.periodosPago.get(PeriodoPago.PERIODO_NORMAL)).identificacion = "12345";
        assertEquals("identificacion_longitud", p.validate());
        // An empty period map and then a null datosPago each give their own code, so these checks
        // are reached before any per-period check.
        p.datosPago.periodosPago.clear();
        assertEquals("periodospago", p.validate());
        p.datosPago = null;
        assertEquals("datospago_null", p.validate());
    }

    @Test
    void sipcaConceptChecksRunOnlyWhenInformarSipcaIsTrue() {
        PeticionPago pp = Samples.peticion507("P1", 100);
        ((BackendData) pp.backend.backendDataMap.get("informarSIPCA")).value = "true";
        assertEquals("aplicacion_presupuestaria", pp.validate());
        ConceptoPeticion c = (ConceptoPeticion) pp.conceptos.get(0);
        c.backendDataMap.put("aplicPresupuestaria", new BackendData("aplicPresupuestaria", "A1"));
        assertNull(pp.validate());
        // Each step breaks one field and restores the one before, so every expected code comes
        // from a single failing rule, in the order validate checks them.
        c.tieneIVARepercutido = true;
        assertEquals("concepto_IVA_repercutido", pp.validate());
        c.tieneIVARepercutido = false;
        c.numeroLinea = 2;
        assertEquals("numero_linea", pp.validate());
        c.numeroLinea = 1;
        c.IVARepercutido = true;
        assertEquals("base_imponible", pp.validate());
        // A zero amount on the concept gives concepto_importe.
        c.importe = 0;
        assertEquals("concepto_importe", pp.validate());
    }
}
