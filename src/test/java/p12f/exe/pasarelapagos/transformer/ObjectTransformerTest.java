/*
 * Converts between the v1 and v2 payment models. transformToNewPaymentData turns a v1 request into
 * PaymentGatewayData with request, presentation and protocol parts. transformToOldPaymentData goes
 * back, from those objects or from their three XML strings. The OID helpers switch between the old
 * and new id formats, and ObjectTransformerHelpper converts configs, payment states and v1 Pagos
 * one by one.
 */
package p12f.exe.pasarelapagos.transformer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.objects.Estado;
import p12f.exe.pasarelapagos.objects.Mensaje;
import p12f.exe.pasarelapagos.objects.PaymentStateData;
import p12f.exe.pasarelapagos.objects.PeriodoPago;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.paymentrequest.BackendData;
import p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion;
import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.v1.objects.ConceptoPago;
import p12f.exe.pasarelapagos.v1.objects.ConceptoPeticionPago;
import p12f.exe.pasarelapagos.v1.objects.Pago;
import p12f.exe.pasarelapagos.v1.objects.ResultadoPago;
import p12f.exe.pasarelapagos.v1.objects.config.ConfigEntidad;
import p12f.exe.pasarelapagos.v1.objects.config.ConfigSufijo;

/** J12: v1 <-> v2 conversion. */
class ObjectTransformerTest {

    /**
     * Typed as the interface, so only its methods and the static helpers are exercised.
     */
    private final ObjectTransformerAPI transformer = new ObjectTransformer();

    @Test
    void v1RequestToV2AndBack() throws Exception {
        PaymentGatewayData gw = transformer.transformToNewPaymentData(V1Samples.peticionPago());
        // The new id is the "90507" prefix, the emisor without its dash, the referencia, "311230",
        // the amount in cents padded to ten digits and a final "0": 5 + 11 + 13 + 6 + 10 + 1 = 46
        // characters.
        String newId = "90507" + "04833001800" + "4454545454564" + "311230" + "0000012550" + "0";
        // Requests are keyed by the new id, which also becomes datosPago.codigo.
        PeticionPago pp = (PeticionPago) gw.paymentRequestData.peticionesPago.get(newId);
        assertEquals(newId, pp.datosPago.codigo);
        // The emisor keeps its dash, and tipo is the part after it.
        assertEquals("04833001-800", pp.datosPago.emisor);
        assertEquals("800", pp.datosPago.tipo);
        PeriodoPago normal = (PeriodoPago) pp.datosPago.periodosPago.get(PeriodoPago.PERIODO_NORMAL);
        // The v1 amount 125.5 is stored as 12550 cents.
        assertEquals(12550, normal.importe);
        assertEquals("311230", normal.fechaFin);
        ConceptoPeticion c1 = (ConceptoPeticion) pp.conceptos.get(0);
        assertTrue(c1.tieneIVARepercutido);
        // The second concept's VAT rate is carried as backend data holding the string "21.0".
        assertEquals("21.0", ((BackendData) ((ConceptoPeticion) pp.conceptos.get(1)).backendDataMap.get("tipoIVA")).value);
        assertTrue(pp.backend.enabled);
        // The v1 expedienteAsociado becomes a backend data entry.
        assertEquals("EXP-1", pp.backend.get("expedienteAsociado").value);
        assertEquals("p12", pp.aplicacion.codigo);
        assertEquals("GIF", ((p12f.exe.pasarelapagos.objects.Imagen) pp.imagenes.get("1")).bin);
        assertEquals("ARABA", pp.expediente.tercero.territorio);
        assertTrue(pp.finantialOrgs.containsKey("2095"));
        assertEquals("eu", gw.presentationData.idioma);
        assertEquals("SES1", gw.protocolData.sourceSessionId);

        p12f.exe.pasarelapagos.v1.objects.PeticionPago old = transformer.transformToOldPaymentData(gw);
        assertEquals(V1Samples.PAGO_ID, old.protocolo.pagoID);
        // 12550 cents back to 125.5.
        assertEquals(125.5, old.importe);
        // "311230" is written back as "31/12/2030".
        assertEquals("31/12/2030", old.fechaLimitePago);
        assertEquals("EXP-1", old.expedienteAsociado);
        assertTrue(old.informarSIPCA);
        ConceptoPeticionPago oc2 = (ConceptoPeticionPago) old.conceptosPeticionPago.get(1);
        assertTrue(oc2.ivaRepercutido);
        // The "21.0" backend string is parsed back to the double 21.0.
        assertEquals(21.0, oc2.tipoIVA);
        assertEquals("http://localhost:8080/p12f/validacion", old.protocolo.urlValidacion);
        // the v2 presentation data built from a v1 request carries no payment modes: the default "02"
        assertEquals("02", ((p12f.exe.pasarelapagos.v1.objects.MedioPago) old.presentacion.mediosPago.get(0)).id);
    }

    @Test
    void xmlStringsGiveTheSameV1RequestAndDefaultLanguage() throws Exception {
        PaymentGatewayData gw = transformer.transformToNewPaymentData(V1Samples.peticionPago());
        // With no language set, the reverse conversion falls back to "es".
        gw.presentationData.idioma = null;
        p12f.exe.pasarelapagos.v1.objects.PeticionPago old = transformer.transformToOldPaymentData(
            gw.paymentRequestData.toXML(), gw.presentationData.toXML(), gw.protocolData.toXML());
        assertEquals(V1Samples.PAGO_ID, old.protocolo.pagoID);
        assertEquals("es", old.presentacion.idioma);
        // Root elements it does not recognise end in ObjectTransformerException.
        assertThrows(ObjectTransformerException.class, () -> transformer.transformToOldPaymentData("<x/>", "<y/>", "<z/>"));
    }

    @Test
    void oidFormatsRoundTrip() throws Exception {
        String nuevo = transformer.getNewOIDFormat(V1Samples.PAGO_ID);
        // Length 46 matches the parts summed above.
        assertEquals(46, nuevo.length());
        assertTrue(nuevo.startsWith("90507") && nuevo.endsWith("0000012550" + "0"));
        assertEquals(V1Samples.PAGO_ID, transformer.getOldOIDFormat(nuevo));
        // getPagoOID rebuilds the old id from emisor, referencia, identification and the amount in
        // euros, and matches the sample id.
        assertEquals(V1Samples.PAGO_ID, p12f.exe.pasarelapagos.v1.objects.PeticionPago.getPagoOID("04833001-800", "4454545454564", "311230", 125.5));
    }

    @Test
    void configAndResultConversions() throws Exception {
        ConfigSufijo sufijo = new ConfigSufijo();
        sufijo.oid = "800";
        sufijo.emisor = new p12f.exe.pasarelapagos.v1.objects.Emisor();
        sufijo.emisor.cif = "04833001";
        sufijo.emisor.codigo = "04833001-800";
        sufijo.emisor.calle = "Plaza 1";
        sufijo.descripcion = new p12f.exe.pasarelapagos.v1.objects.Descripcion();
        sufijo.descripcion.castellano = "Tasa";
        sufijo.presentacion = new p12f.exe.pasarelapagos.v1.objects.Presentacion();
        sufijo.informarSIPCA = true;
        sufijo.expedienteAsociado = "EXP-2";
        // The oid joins the cif "04833001", the suffix "800" and "507", giving "04833001800507";
        // tributo is the suffix.
        PaymentTypeConfig pt = ObjectTransformerHelpper.getNewPaymentTypeConfig(sufijo);
        assertEquals("04833001800507", pt.oid);
        assertEquals("800", pt.tributo);
        assertEquals("EXP-2", pt.backend.get("expedienteAsociado").value);
        ConfigEntidad entidad = new ConfigEntidad("04833001", "P0100000D");
        entidad.descripcion = sufijo.descripcion;
        // The Spanish description comes from descripcion.castellano, and the street from the
        // suffix's emisor.
        AdminConfig admin = ObjectTransformerHelpper.getNewAdminConfig(entidad, sufijo);
        assertEquals("Tasa", admin.descripcion.get("es"));
        assertEquals("Plaza 1", admin.calle);

        PaymentStateData psd = new PaymentStateData();
        // A new-format id lets getOldResultadoPago recover the old pagoID.
        psd.id = transformer.getNewOIDFormat(V1Samples.PAGO_ID);
        psd.estado.codigo = "04";
        psd.estado.fechaPago = "241006";
        psd.estado.horaPago = "170943";
        psd.estado.entidad = "2095";
        Mensaje m = new Mensaje();
        m.id = "1";
        m.texto.put("es", "Pagado");
        psd.estado.mensajes.put(m.id, m);
        psd.datosPago.emisor = "04833001-800";
        PeriodoPago normal = new PeriodoPago();
        normal.identificacion = "311230";
        normal.importe = 12550;
        psd.datosPago.periodosPago.put(PeriodoPago.PERIODO_NORMAL, normal);
        // State "04" maps to v1 code "30", and the six date digits are split into pairs with
        // slashes.
        ResultadoPago rp = ObjectTransformerHelpper.getOldResultadoPago(psd);
        assertEquals("30", rp.estadoPago.codigo);
        assertEquals("24/10/06", rp.datosOperacion.fecha);
        assertEquals(V1Samples.PAGO_ID, rp.protocolo.pagoID);
        // Going back, "30" returns to "04", date and time are restored, the amount is padded to
        // ten digits and messages are keyed by index from "0".
        Estado estado = ObjectTransformerHelpper.getNewEstado(rp);
        assertEquals("04", estado.codigo);
        assertEquals("241006", estado.fechaPago);
        assertEquals("170943", estado.horaPago);
        assertEquals("0000012550", estado.importe);
        assertEquals("Pagado", ((Mensaje) estado.mensajes.get("0")).texto.get("es"));
        psd.estado.codigo = "05";
        // State "05" maps to "31".
        assertEquals("31", ObjectTransformerHelpper.getOldResultadoPago(psd).estadoPago.codigo);

        Pago pago = new Pago();
        pago.protocolo.pagoID = V1Samples.PAGO_ID;
        pago.emisor.cif = "04833001";
        pago.emisor.codigo = "04833001-800";
        pago.referencia = "4454545454564";
        pago.identificacion = "311230";
        pago.importe = "12550";
        pago.fechaLimitePago = "31/12/2030";
        ConceptoPago cp = new ConceptoPago();
        cp.importe = "3";
        pago.conceptosPago.add(cp);
        // The new id built from the v1 fields equals the one getNewOIDFormat gave, and the concept
        // amount "3" becomes 300, scaled by a hundred.
        p12f.exe.pasarelapagos.objects.Pago nuevo = ObjectTransformerHelpper.getNewPago(pago);
        assertEquals(psd.id, nuevo.id);
        assertEquals(psd.id, nuevo.datosPago.codigo);
        assertEquals(300, ((p12f.exe.pasarelapagos.objects.Concepto) nuevo.conceptos.get(0)).importe);
    }
}
