/*
 * Checks that v1 beans can be written to XML and read back without loss. A full PeticionPago and a
 * ValidacionPago are written and parsed again, and a Protocolo is parsed from a literal document.
 * An instance configuration is read through XOManager with the v1 object map path taken from the
 * "p12f" properties. The round trips compare re-serialised XML, and the field asserts check that
 * the parser produced typed values rather than text.
 */
package p12f.exe.pasarelapagos.transformer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.v1.objects.ConceptoPeticionPago;
import p12f.exe.pasarelapagos.v1.objects.Imagen;
import p12f.exe.pasarelapagos.v1.objects.Pago;
import p12f.exe.pasarelapagos.v1.objects.PeticionPago;
import p12f.exe.pasarelapagos.v1.objects.Protocolo;
import p12f.exe.pasarelapagos.v1.objects.ValidacionPago;
import p12f.exe.pasarelapagos.v1.objects.config.ConfigInstanciaPasarela;
import p12f.exe.pasarelapagos.v1.objects.config.ConfigSufijo;

import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xmlproperties.XMLProperties;

/** J3: v1 beans to XML and back. */
class V1ModelXMLTest {

    @Test
    void peticionPagoRoundTrips() throws Exception {
        PeticionPago pp = V1Samples.peticionPago();
        String xml = pp.toXML();
        PeticionPago back = PeticionPago.getObject(xml);
        // Writing the parsed copy again and comparing strings shows that nothing was dropped or
        // reordered in the round trip.
        assertEquals(xml, back.toXML());
        assertEquals(125.5, back.importe);
        assertEquals("Matrícula", back.descripcion.castellano);
        // Index 1 is the second concept of V1Samples, so its line number is 2.
        assertEquals(2, ((ConceptoPeticionPago) back.conceptosPeticionPago.get(1)).numeroLinea);
        // Images are keyed by id, and the three bytes set in V1Samples must come back unchanged.
        assertArrayEquals(new byte[] {71, 73, 70}, ((Imagen) back.imagenes.get("1")).bin);
        assertEquals("12345678Z", back.tercero.dniNif);
        // The '&' in this URL has to survive XML escaping on the way out and back.
        assertEquals("http://cliente.example/vuelta?a=1&b=2", back.protocolo.urlVuelta);
        assertTrue(back.informarSIPCA);
    }

    @Test
    void protocoloSampleAndValidacionPago() throws Exception {
        // The ISO-8859-1 declaration and the CDATA-wrapped urlVuelta are both accepted, and the
        // parsed value holds the URL without the CDATA markers.
        Protocolo p = Protocolo.getObject("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><protocolo><pagoID>0483300150901061007497310311064500</pagoID>"
            + "<timeStamp>24/10/2006 [17:09:43.45]</timeStamp><urlVuelta><![CDATA[http://www.cursos.example/x?zentroa=4]]></urlVuelta></protocolo>");
        assertEquals("0483300150901061007497310311064500", p.pagoID);
        assertEquals("http://www.cursos.example/x?zentroa=4", p.urlVuelta);
        Pago pago = new Pago();
        pago.referencia = "123";
        pago.importe = "1500";
        // A bean built in code is written and immediately parsed again.
        ValidacionPago vp = ValidacionPago.getObject(new ValidacionPago(pago, "http://v.example").toXML());
        assertEquals("1500", vp.pago.importe);
        assertEquals("http://v.example", vp.urlResultadoValidacion);
    }

    @Test
    void instanceWithEntitiesSuffixesAndColours() throws Exception {
        // The configuration nests instance, then entity, then suffix, then concepts, with oid
        // values given as single-quoted attributes.
        String xml = "<instanciaPasarela oid='1'><esInstanciaPorDefecto>true</esInstanciaPorDefecto>"
            + "<colores><fondo><code>#003366</code></fondo></colores>"
            + "<configEntidades><entidad oid='00004001E'><cif>P0100000D</cif><descripcion><es>Diputación</es></descripcion>"
            + "<configSufijos><sufijo oid='800'><modoPago>PUSH</modoPago><informarSIPCA>true</informarSIPCA>"
            + "<expedienteAsociado><codigo>012216</codigo></expedienteAsociado>"
            + "<conceptosPeticionPago><concepto orden='1'><descripcion><es>Autoliquidación</es></descripcion><importeTotal>150.5</importeTotal></concepto></conceptosPeticionPago>"
            + "</sufijo></configSufijos></entidad></configEntidades></instanciaPasarela>";
        ConfigInstanciaPasarela inst = (ConfigInstanciaPasarela) XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
        assertEquals("#003366", inst.getColor("fondo"));
        // "texto" is absent from the colours, yet getColor gives "#FFFFFF" for it.
        assertEquals("#FFFFFF", inst.getColor("texto"));
        ConfigSufijo sufijo = inst.getConfiguracionSufijo("00004001E", "800");
        assertEquals("PUSH", sufijo.modoPago);
        // The expedienteAsociado element's children are kept as a raw XML string, not as a bean.
        assertEquals("<codigo>012216</codigo>", sufijo.expedienteAsociado);
        ConceptoPeticionPago c = (ConceptoPeticionPago) sufijo.conceptosPeticionPago.get(0);
        // The concept's orden attribute lands in numeroLinea and importeTotal lands in importe.
        assertEquals(1, c.numeroLinea);
        assertEquals(150.5, c.importe);
        // An unknown suffix under a known entity gives null, not an exception.
        assertNull(inst.getConfiguracionSufijo("00004001E", "999"));
        // In a map holding one instance marked esInstanciaPorDefecto, that same instance is
        // returned.
        assertSame(inst, ConfigInstanciaPasarela.getDefaultInstance(java.util.Map.of("1", inst)));
        assertEquals(sufijo.toXML(), ConfigSufijo.getObject(sufijo.toXML()).toXML());
    }
}
