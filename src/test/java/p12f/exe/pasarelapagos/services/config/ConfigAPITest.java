/*
 * ConfigAPI loads configuration objects by oid from the shipped data and caches them. Repeat loads
 * return the same instance until clearCaches empties the caches. Unknown oids throw
 * ConfigLoadException. Bulk loads fill the same cache the single loads read, and relation queries
 * return maps keyed by oid, empty when nothing is related.
 */
package p12f.exe.pasarelapagos.services.config;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.objects.config.UseConfig;

/** J4: configuration loading and caching from the shipped data. */
class ConfigAPITest {

    private final ConfigAPI api = new ConfigAPI();

    /**
     * Clearing before each test keeps one test's cache assertions from depending on what another
     * test loaded.
     */
    @BeforeEach
    void clear() throws Exception {
        api.clearCaches();
    }

    @Test
    void loadsByOidOnceThenFromTheCache() throws Exception {
        AdminConfig admin = api.loadAdminConfig("04833001");
        assertEquals("Ayuntamiento de Zuia", admin.descripcion.get("es"));
        // assertSame shows the second call is served from the cache.
        assertSame(admin, api.loadAdminConfig("04833001"));
        assertEquals(2, api.loadFinantialOrgConfig("2095").orden);
        assertFalse(api.loadFinantialOrgConfig("0049").activa);
        assertTrue(api.loadInstanceConfig("1").esInstanciaPorDefecto);
        assertEquals(1, api.loadGroupConfig("G02").orden);
        assertEquals("Matrículas", api.loadUseConfig("U01").descripcion.get("es"));
        // A payment type is looked up by emisor, tributo and formato together.
        PaymentTypeConfig pt = api.loadPaymentTypeConfig("04833001", "800", "507");
        assertEquals("04833001", pt.emisor);
        assertSame(pt, api.loadPaymentTypeConfig("04833001", "800", "507"));
        api.clearCaches();
        // After clearCaches the same oid loads into a new instance.
        assertNotSame(admin, api.loadAdminConfig("04833001"));
    }

    @Test
    void unknownOidsEndInConfigLoadException() {
        assertThrows(ConfigLoadException.class, () -> api.loadAdminConfig("99999999"));
        assertThrows(ConfigLoadException.class, () -> api.loadFinantialOrgConfig("9999"));
        assertThrows(ConfigLoadException.class, () -> api.loadInstanceConfig("9"));
        assertThrows(ConfigLoadException.class, () -> api.loadGroupConfig("G99"));
        assertThrows(ConfigLoadException.class, () -> api.loadUseConfig("U99"));
        assertThrows(ConfigLoadException.class, () -> api.loadPaymentTypeConfig("480001", "999", "502"));
    }

    @Test
    void bulkLoadsFillTheCacheAndGroupFilter() throws Exception {
        Map admins = api.loadAllAdminConfig();
        // The shipped data holds three admin configs.
        assertEquals(3, admins.size());
        // A bulk-loaded entry is the very instance a later single load returns.
        assertSame(admins.get("480001"), api.loadAdminConfig("480001"));
        assertEquals(admins.keySet(), api.loadAllAdminConfig().keySet());
        assertEquals(4, api.loadAllFinantialOrgConfig().size());
        assertEquals(2, api.loadAllGroupConfig().size());
        assertEquals(6, api.loadAllPaymentTypeConfig().size());
        assertEquals(2, api.loadAllUseConfig().size());
        assertEquals(2, api.loadAdminConfigsFromGroup("G01").size());
        // An unknown group yields an empty map, not an exception.
        assertTrue(api.loadAdminConfigsFromGroup("G99").isEmpty());
    }

    @Test
    void usesAndPaymentTypesGoThroughTheirRelations() throws Exception {
        Map uses = api.doGetUsesByPayment("04833001", "800", "507");
        assertEquals(2, uses.size());
        assertTrue(uses.get("U01") instanceof UseConfig);
        // A payment with no related uses gives an empty map, and so does an admin–use pair with no
        // payments below.
        assertTrue(api.doGetUsesByPayment("480001", "124", "508").isEmpty());
        Map payments = api.doGetPaymentByAdminAndUse("04833001", "U02");
        assertEquals(2, payments.size());
        assertTrue(payments.get("04833001100507") instanceof PaymentTypeConfig);
        assertTrue(api.doGetPaymentByAdminAndUse("480001", "U01").isEmpty());
    }
}
