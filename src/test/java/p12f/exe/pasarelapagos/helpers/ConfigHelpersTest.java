/*
 * Checks the configuration helpers against the configuration data loaded by ConfigAPI:
 * administrations and groups, payment types and their banks, the financial entities and payment
 * modes a request may use, and batch selection across several requests. Entity and mode lookups
 * fall back from payment type to administration to instance, and an unknown type ends in
 * ConfigLoadException. Caches are cleared before each test, so no test depends on what an earlier
 * one loaded.
 */
package p12f.exe.pasarelapagos.helpers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.Samples;
import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.FinantialOrgConfig;
import p12f.exe.pasarelapagos.objects.config.GroupConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.paymentrequest.FinantialOrg;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.services.config.ConfigAPI;

/** J5 (administrations, groups), J6 (payment types) and J7 (entities and payment modes) on the shipped data. */
class ConfigHelpersTest {

    @BeforeEach
    void clear() throws Exception {
        // Clears the ConfigAPI caches, so a lookup in one test cannot reuse data cached by
        // another.
        new ConfigAPI().clearCaches();
    }

    private static TreeSet<String> oids(Map orgs) {
        // The key set goes into a TreeSet, so the assertions compare oids without depending on map
        // iteration order.
        return new TreeSet<>(orgs.keySet());
    }

    private static List<String> oids(List orgs) {
        List<String> l = new ArrayList<>();
        // Keeps list order and reads the oid from either FinantialOrg or FinantialOrgConfig; any
        // other element type throws ClassCastException.
        for (Object o : orgs) l.add(o instanceof FinantialOrg ? ((FinantialOrg) o).oid : ((FinantialOrgConfig) o).oid);
        return l;
    }

    /** A request of a configured payment type, issued by the administration. */
    private static PeticionPago peticion(String id, String formato, String emisor, String tipo, String admin) {
        // Starts from the 507 sample with importe 100 and overwrites format, emisor, tipo and the
        // administration code, which the entity and mode lookups read.
        PeticionPago pp = Samples.peticion507(id, 100);
        pp.datosPago.formato = formato;
        pp.datosPago.emisor = emisor;
        pp.datosPago.tipo = tipo;
        pp.emisor.codigo = admin;
        return pp;
    }

    @Test
    void administrationsAndGroups() {
        Map porGrupo = AdminsHelper.obtenerAdministraciones("es");
        assertEquals(2, porGrupo.size());
        // Groups map to lists of AdminConfig; in G01, 04833002 comes before 04833001.
        assertEquals("04833002", ((AdminConfig) ((List) porGrupo.get("G01")).get(0)).oid);
        List g01 = AdminsHelper.obtenerAdministracionesGrupo("G01", "es");
        assertEquals("Ayuntamiento de Abanto", ((AdminConfig) g01.get(0)).descripcion.get("es"));
        assertEquals("04833001", ((AdminConfig) g01.get(1)).oid);
        assertEquals("480001", ((AdminConfig) AdminsHelper.obtenerAdministracion("480001", "es").get(0)).oid);
        // An unknown administration gives null, not an empty list, so callers must check for null.
        assertNull(AdminsHelper.obtenerAdministracion("99999999", "es"));
        List grupos = GroupsHelper.obtenerGrupos();
        // Groups are listed with G02 first; G01 has orden 2.
        assertEquals("G02", ((GroupConfig) grupos.get(0)).oid);
        assertEquals("G01", ((GroupConfig) grupos.get(1)).oid);
        assertEquals(2, ((GroupConfig) GroupsHelper.obtenerGrupo("G01").get(0)).orden);
        assertNull(GroupsHelper.obtenerGrupo("G99"));
    }

    @Test
    void paymentTypesAndTheirBanks() {
        // With one argument the result holds four types for 480001, running from format 502 to
        // 522.
        List tipos = PaymentTypesHelper.obtenerTiposPago("480001");
        assertEquals(4, tipos.size());
        assertEquals("502", ((PaymentTypeConfig) tipos.get(0)).formato);
        assertEquals("522", ((PaymentTypeConfig) tipos.get(3)).formato);
        // The type's finantialOrgs is a map keyed by oid, compared here through its key set.
        assertEquals(new TreeSet<>(List.of("2095", "2100")), oids(((PaymentTypeConfig) tipos.get(0)).finantialOrgs));
        List deAdmin = PaymentTypesHelper.obtenerTiposPago("04833001", "04833001");
        assertEquals("100", ((PaymentTypeConfig) deAdmin.get(0)).tributo);
        assertEquals("800", ((PaymentTypeConfig) deAdmin.get(1)).tributo);
        // The type oids here read as emisor, tributo and formato joined, for example 04833001 +
        // 800 + 507 and 480001 + 123 + 502.
        assertEquals("04833001800507", ((PaymentTypeConfig) PaymentTypesHelper.obtenerTipoPago("04833001800507").get(0)).oid);
        PaymentTypeConfig pt502 = (PaymentTypeConfig) PaymentTypesHelper.obtenerTipoPago("480001123502").get(0);
        assertEquals("480001", pt502.emisor);
        // An unknown type gives null here, while the entity lookup below throws for the same kind
        // of input.
        assertNull(PaymentTypesHelper.obtenerTipoPago("480001999502"));
        // Bank names for the type are joined with " - ".
        assertEquals("Kutxabank - Caixa Ejemplo", PaymentTypesHelper.getEntidadesFinancieras(pt502, "es"));
        PaymentTypeConfig sinBancos = new PaymentTypeConfig();
        sinBancos.oid = "999999999999";
        sinBancos.formato = "502";
        // A type with no banks gives the dash placeholder instead of an empty string.
        assertEquals("---------", PaymentTypesHelper.getEntidadesFinancieras(sinBancos, "es"));
    }

    @Test
    void entitiesFallBackFromTypeToAdminToInstance() throws Exception {
        // type level: 2095 and the inactive 0049
        assertEquals(new TreeSet<>(List.of("2095")), oids(FinantialOrgsHelper.obtainPaymentFinantialOrgs("04833001", "800", "507", "04833001", "1")));
        // admin level: 3035 and 2095
        assertEquals(new TreeSet<>(List.of("2095", "3035")), oids(FinantialOrgsHelper.obtainPaymentFinantialOrgs("04833001", "100", "507", "04833001", "1")));
        // instance level, filtered by format 508
        assertEquals(new TreeSet<>(List.of("2100", "3035")), oids(FinantialOrgsHelper.obtainPaymentFinantialOrgs("480001", "124", "508", "480001", "1")));
        assertEquals(new TreeSet<>(List.of("2095", "2100")), oids(FinantialOrgsHelper.obtainPaymentFinantialOrgs("480001", "123", "502", "480001", "1")));
        // Tributo 999 matches no type, and the lookup throws ConfigLoadException rather than
        // returning nothing.
        assertThrows(ConfigLoadException.class, () -> FinantialOrgsHelper.obtainPaymentFinantialOrgs("480001", "999", "502", "480001", "1"));
    }

    @Test
    void batchSelectionOfEntities() throws Exception {
        PaymentRequestData prd = new PaymentRequestData();
        prd.peticionesPago.put("A", peticion("A", "507", "04833001-800", "800", "04833001"));
        prd.peticionesPago.put("B", peticion("B", "502", "480001", "123", "480001"));
        PeticionPago sinDatos = peticion("C", "502", null, "123", "480001");
        // Returns the union of entities over all requests and, as a side effect, stores each
        // request's own entities in its finantialOrgs, which is checked just below.
        Map total = FinantialOrgsHelper.selectTotalFinantialOrgs(prd.peticionesPago, "1");
        assertEquals(new TreeSet<>(List.of("2095", "2100")), oids(total));
        assertEquals(new TreeSet<>(List.of("2095")), oids(((PeticionPago) prd.peticionesPago.get("A")).finantialOrgs));
        // Only 2095 serves both A and B, so the intersection is that single entity.
        assertEquals(new TreeSet<>(List.of("2095")), oids(FinantialOrgsHelper.selectCommonFinantialOrgs(prd.peticionesPago, "1")));
        assertEquals(new TreeSet<>(List.of("2095")), oids(FinantialOrgsHelper.puedenConTodos(prd, total)));
        // puedenConTodos and noPuedenConTodos split the union: 2095 works for every request and
        // 2100 does not.
        assertEquals(new TreeSet<>(List.of("2100")), oids(FinantialOrgsHelper.noPuedenConTodos(prd, total)));
        assertFalse(FinantialOrgsHelper.compararEntidadesComunes(prd.peticionesPago, total));
        // Comparison succeeds only for the set that every request can use, not for the full union.
        assertTrue(FinantialOrgsHelper.compararEntidadesComunes(prd.peticionesPago, FinantialOrgsHelper.puedenConTodos(prd, total)));
        assertEquals(List.of("2095", "2100"), oids(FinantialOrgsHelper.ordenarEntidades(total, prd.peticionesPago)));
        assertEquals(List.of("2095", "2100"), oids(FinantialOrgsHelper.ordenarEntidades2(total)));
        // Entities of the gateway come back in configured order, which is not numeric order.
        assertEquals(List.of("3035", "2095", "2100"), oids(FinantialOrgsHelper.obtenerEntidadesPasarela()));
        assertEquals("Kutxabank", ((PeticionPago) prd.peticionesPago.get("A")).getEntidadesFinancieras("es"));
        // A request with a null emisor gets the dash placeholder instead of bank names.
        assertEquals("---------", sinDatos.getEntidadesFinancieras("es"));
        sinDatos.finantialOrgs.clear();
        prd.peticionesPago.put("C", sinDatos);
        // Adding a request with a null emisor and no entities neither throws nor changes the
        // union.
        assertEquals(new TreeSet<>(List.of("2095", "2100")), oids(FinantialOrgsHelper.selectTotalFinantialOrgs(prd.peticionesPago, "1")));
        // 3035 has no batch support and drops out of both requests, so no entity is common
        Map lote = new java.util.LinkedHashMap();
        lote.put("D", peticion("D", "507", "04833001-100", "100", "04833001"));
        lote.put("E", peticion("E", "508", "480001", "124", "480001"));
        assertEquals(new TreeSet<>(), oids(FinantialOrgsHelper.selectCommonFinantialOrgs(lote, "1")));
    }

    @Test
    void entityChecksByActivityBatchSupportAndFormat() {
        Map all = new java.util.HashMap();
        // 0049 and 9999 never pass any of the checks below.
        for (String oid : new String[] {"2095", "3035", "0049", "9999"}) {
            FinantialOrg fo = new FinantialOrg();
            fo.oid = oid;
            all.put(oid, fo);
        }
        assertEquals(new TreeSet<>(List.of("2095", "3035")), oids(FinantialOrgsHelper.compruebaEntidades(all, 1)));
        // With a count of 2, 3035 drops out, which matches its lack of batch support.
        assertEquals(new TreeSet<>(List.of("2095")), oids(FinantialOrgsHelper.compruebaEntidades(all, 2)));
        // Filtering by format 508 leaves only 3035.
        assertEquals(new TreeSet<>(List.of("3035")), oids(FinantialOrgsHelper.compruebaEntidades(all, "508")));
        Map some = FinantialOrgsHelper.compruebaEntidades(all, "507");
        assertEquals(new TreeSet<>(List.of("2095", "3035")), oids(FinantialOrgsHelper.compruebaEntidadesConfig(all, some)));
        // An empty first map gives an empty result whatever the second map holds.
        assertTrue(FinantialOrgsHelper.compruebaEntidadesConfig(new java.util.HashMap(), some).isEmpty());
    }

    @Test
    void paymentModesFallBackFromTypeToAdminToInstance() throws Exception {
        // Modes follow the same fallback as entities: the 800 type lists two modes, while the 100
        // type lists only TARJETA.
        assertEquals(new TreeSet<>(List.of("CARGO_CUENTA", "TARJETA")), oids(PaymentModesHelper.obtainPaymentModes(peticion("A", "507", "04833001-800", "800", "04833001"), "1")));
        assertEquals(new TreeSet<>(List.of("TARJETA")), oids(PaymentModesHelper.obtainPaymentModes(peticion("A", "507", "04833001-100", "100", "04833001"), "1")));
        assertEquals(new TreeSet<>(List.of("CARGO_CUENTA", "TARJETA")), oids(PaymentModesHelper.obtainPaymentModes(peticion("B", "502", "480001", "123", "480001"), "1")));
        // A null emisor makes the mode lookup throw ConfigLoadException.
        assertThrows(ConfigLoadException.class, () -> PaymentModesHelper.obtainPaymentModes(peticion("B", "502", null, "123", "480001"), "1"));
    }
}
