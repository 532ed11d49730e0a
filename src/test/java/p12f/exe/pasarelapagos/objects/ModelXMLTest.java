/*
 * Round-trip tests for the v2 beans: each builds or parses a bean, writes it with toXML, reads it
 * back with the matching static getObject, and checks the values that come back. A request's
 * second serialisation must equal its first. Nested maps and lists must come back holding their
 * concrete classes. The operationResult case parses hand-written XML whose returnValue carries a
 * whole inner paymentData document as text, which then needs a second parse of its own.
 */
package p12f.exe.pasarelapagos.objects;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.Samples;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.GroupConfig;
import p12f.exe.pasarelapagos.objects.config.query.BaseConfigQueryResult;
import p12f.exe.pasarelapagos.objects.security.SecurityContext;
import p12f.exe.pasarelapagos.paymentrequest.BackendData;
import p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion;
import p12f.exe.pasarelapagos.paymentrequest.FinantialOrg;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

/** J2: v2 beans to XML and back. */
class ModelXMLTest {

    @Test
    void peticionPagoRoundTripsWithAllItsParts() throws Exception {
        // Samples.peticion507 builds a complete request from an id and the amount of its normal
        // period; 1050 is read back from the parsed copy below.
        PeticionPago pp = Samples.peticion507("P1", 1050);
        String xml = pp.toXML();
        PeticionPago back = (PeticionPago) PeticionPago.getObject(xml);
        // Equal XML text compares every field at once, but a field lost in both directions would
        // still match, so the asserts after this one pin nested values directly.
        assertEquals(xml, back.toXML());
        assertEquals("P1", back.id);
        assertEquals(1050, ((PeriodoPago) back.datosPago.periodosPago.get(PeriodoPago.PERIODO_NORMAL)).importe);
        // The sample description holds '<' and '&', so this shows markup characters survive
        // writing and reading unchanged.
        assertEquals("Tasa <de> prueba & co", back.descripcion.get("es"));
        ConceptoPeticion c = (ConceptoPeticion) back.conceptos.get(0);
        assertEquals("123", ((BackendData) c.backendDataMap.get("codigoIngreso")).value);
        assertEquals("https://static.example/logo.gif", ((Imagen) back.imagenes.get("logoEmisor")).url);
        assertEquals("Mensaje", ((Mensaje) back.mensajes.get("1")).texto.get("es"));
        // PaymentComparator.compare returns a list of differences, and an empty list means the two
        // bean graphs matched field by field.
        assertTrue(p12f.exe.pasarelapagos.utils.PaymentComparator.compare(pp, back).isEmpty());
    }

    @Test
    void paymentRequestDataKeepsItsRequestsById() throws Exception {
        PaymentRequestData prd = new PaymentRequestData();
        // Two requests are put in under their own ids; the parsed map must keep both keys.
        prd.peticionesPago.put("P1", Samples.peticion507("P1", 100));
        prd.peticionesPago.put("P2", Samples.peticion507("P2", 200));
        PaymentRequestData back = PaymentRequestData.getObject(prd.toXML());
        assertEquals(2, back.peticionesPago.size());
        // getImporteTotal adds up the requests' amounts: 100 + 200 = 300.
        assertEquals(300, back.getImporteTotal());
        // The map value must come back as a PeticionPago, not a generic object.
        assertTrue(back.peticionesPago.get("P2") instanceof PeticionPago);
    }

    @Test
    void operationResultSampleArrivesWithReturnValueAsInnerXml() throws Exception {
        // The input uses single-quoted attributes, CDATA sections and an element, desconocido,
        // that no asserted field reads, and parsing must still succeed.
        String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><operationResult><resultado>"
            + "<resultadoOK>true</resultadoOK><returnValue><paymentData><pagos>"
            + "<pago id='905070'><datosPago><formato>507</formato><periodosPago>"
            + "<periodoPago id='periodoNormal'><importe>100</importe><activo>true</activo></periodoPago>"
            + "</periodosPago></datosPago><imagenes><imagen id='1'><url><![CDATA[https://x/a.gif]]></url></imagen></imagenes>"
            + "<desconocido>x</desconocido></pago></pagos></paymentData></returnValue><returnCode>0</returnCode></resultado>"
            + "<aditionalDataList><aditionalData><value><![CDATA[http://gateway.example/x]]></value>"
            + "<description>E</description><name>efMobilePaymentURL_3037</name></aditionalData></aditionalDataList></operationResult>";
        // resultado.returnValue is kept as a string of inner XML, which is why
        // PaymentData.getObject parses it again further down.
        OperationResult or = OperationResult.getObject(xml);
        assertTrue(or.resultado.resultadoOK);
        // aditionalDataList is keyed by each entry's name element, not by its position.
        assertEquals("http://gateway.example/x", ((Parameter) or.aditionalDataList.get("efMobilePaymentURL_3037")).value);
        PaymentData pd = PaymentData.getObject(or.resultado.returnValue);
        Pago pago = (Pago) pd.pagos.get("905070");
        assertEquals("905070", pago.id);
        // The only period in the input has importe 100, and getImporte returns it.
        assertEquals(100, pago.getImporte());
        assertEquals("https://x/a.gif", ((Imagen) pago.imagenes.get("1")).url);
        OperationResult again = OperationResult.getObject(or.toXML());
        // Writing the result and reading it again must leave the inner XML string of returnValue
        // exactly as it was.
        assertEquals(or.resultado.returnValue, again.resultado.returnValue);
    }

    @Test
    void configsRoundTripAlsoMixedInOneQueryResult() throws Exception {
        AdminConfig admin = new AdminConfig();
        admin.oid = "04833001";
        admin.grupo = "G1";
        admin.descripcion.put("es", "Ayuntamiento");
        FinantialOrg fo = new FinantialOrg();
        fo.oid = "2095";
        admin.finantialOrgs.put(fo.oid, fo);
        AdminConfig adminBack = AdminConfig.getObject(admin.toXML());
        assertEquals("Ayuntamiento", adminBack.descripcion.get("es"));
        assertEquals("2095", ((FinantialOrg) adminBack.finantialOrgs.get("2095")).oid);

        GroupConfig group = new GroupConfig();
        group.oid = "G1";
        group.orden = 2;
        // One results map holds an AdminConfig and a GroupConfig side by side, and the parse must
        // restore each concrete class under its key.
        BaseConfigQueryResult q = new BaseConfigQueryResult();
        q.results.put(admin.oid, admin);
        q.results.put(group.oid, group);
        // numResult is set explicitly here and is only checked to survive the round trip.
        q.numResult = 2;
        BaseConfigQueryResult back = BaseConfigQueryResult.getObject(q.toXML());
        assertEquals(2, back.numResult);
        assertTrue(back.results.get("04833001") instanceof AdminConfig);
        assertEquals(2, ((GroupConfig) back.results.get("G1")).orden);

        SecurityContext sc = new SecurityContext();
        sc.userID = "u1";
        // The angle brackets in the token check that escaping also works for the security context.
        sc.token = "t<1>";
        SecurityContext scBack = SecurityContext.getObject(sc.toXML());
        assertEquals("u1 t<1>", scBack.userID + " " + scBack.token);
    }
}
