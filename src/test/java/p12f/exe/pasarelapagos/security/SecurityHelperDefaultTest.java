/*
 * SecurityHelperDefault answers for one fixed user whatever request it gets, even null, and grants
 * a function when that user's profiles allow it. The SecurityObject it returns checks profiles
 * ignoring case, while its Map overload passes only a superuser profile and its exclusion check is
 * case-sensitive.
 */
package p12f.exe.pasarelapagos.security;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** J16, test security: SecurityHelperDefault and SecurityObject. */
class SecurityHelperDefaultTest {

    @Test
    void testUserGetsTheFunctionsOfItsProfiles() throws Exception {
        SecurityHelperDefault helper = new SecurityHelperDefault();
        assertTrue(helper.init(new MockHttpServletRequest(), new MockHttpServletResponse()));
        // init succeeds even with a null request and response.
        assertTrue(helper.init(null, null));
        assertArrayEquals(new String[] {"P12FGESTOR", "P12FCONSULTA"}, helper.getPerfiles());
        assertTrue(helper.hasPermission("consultarPagos"));
        assertFalse(helper.hasPermission("administrar"));
        assertFalse(helper.hasPermission("desconocida"));
        // A permitted function returns a SecurityObject, and a denied one returns null instead of
        // throwing.
        SecurityObject so = helper.getSecurityObject("gestionarPagos");
        assertEquals("PUESTO_PRUEBAS", so.getPuesto());
        // Profile matching here ignores case: lower-case p12fconsulta is accepted.
        assertTrue(so.hasPermission("p12fconsulta"));
        assertFalse(so.hasPermission("P12FADMIN"));
        assertNull(helper.getSecurityObject("administrar"));
        // This helper has no login page, so redirectToLogin throws.
        assertThrows(SecurityHelperException.class, () -> helper.redirectToLogin("/vuelta"));
    }

    @Test
    void mapPermissionOnlyForTheSuperUserAndExclusionList() {
        SecurityObject so = new SecurityObject("PUESTO");
        so.setPerfiles(new String[] {"P12FGESTOR"});
        Map perfiles = new HashMap();
        perfiles.put("P12FGESTOR", "P12FGESTOR");
        // The Map overload ignores the map's contents: it is false without the superuser profile,
        // even when the map lists a held profile, and true with it, even for a null map.
        assertFalse(so.hasPermission(perfiles));
        assertFalse(so.hasPermission((Map) null));
        so.setPerfiles(new String[] {"P12FGESTOR", "P01SUPERUSUARIO"});
        assertTrue(so.hasPermission((Map) null));
        assertTrue(so.isExcluded("P85BAJA"));
        // isExcluded compares case-sensitively, unlike hasPermission(String).
        assertFalse(so.isExcluded("p85baja"));
    }
}
