/*
 * SecurityHelperXLNets reads the session from the n38sesion cookie, and known session values map
 * to a user with a post, name, DNI and profiles. Functions are granted through those profiles. A
 * missing or unknown session makes init return false, leaves the person getters throwing, and
 * turns redirectToLogin into a real redirect on the response passed to init.
 */
package p12f.exe.pasarelapagos.security;

import static org.junit.jupiter.api.Assertions.*;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** J16 through XLNets (its stand-in). */
class SecurityHelperXLNetsTest {

    /**
     * A null session leaves the request with no cookie at all.
     */
    private static MockHttpServletRequest request(String sesion) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        if (sesion != null) request.setCookies(new Cookie("n38sesion", sesion));
        return request;
    }

    @Test
    void knownSessionGetsItsUserProfilesAndPermittedFunctions() throws Exception {
        SecurityHelperXLNets helper = new SecurityHelperXLNets();
        // SESION-GESTOR gives both the gestor and the consulta profiles.
        assertTrue(helper.init(request("SESION-GESTOR"), new MockHttpServletResponse()));
        assertArrayEquals(new String[] {"P12FGESTOR", "P12FCONSULTA"}, helper.getPerfiles());
        assertEquals("PUESTO01", helper.getPersonaUID());
        assertEquals("Ane Etxeberria Arana", helper.getPersonaNombre());
        assertEquals("12345678Z", helper.getPersonaDNI());
        assertTrue(helper.hasPermission("gestionarPagos"));
        // The SecurityObject copies the post, name and DNI resolved from the session.
        SecurityObject so = helper.getSecurityObject("consultarPagos");
        assertEquals("PUESTO01", so.getPuesto());
        assertEquals("Ane Etxeberria Arana", so.getPersona());
        assertEquals("12345678Z", so.dni);
        assertTrue(so.hasPermission("P12FGESTOR"));
    }

    @Test
    void functionWithoutTheProfileIsDenied() throws Exception {
        SecurityHelperXLNets helper = new SecurityHelperXLNets();
        // The consulta session lacks the gestor profile, so gestionarPagos is denied below.
        assertTrue(helper.init(request("SESION-CONSULTA"), new MockHttpServletResponse()));
        assertFalse(helper.hasPermission("gestionarPagos"));
        assertFalse(helper.hasPermission("desconocida"));
        // A denied function yields null rather than an exception.
        assertNull(helper.getSecurityObject("gestionarPagos"));
        assertEquals("Jon Garcia Lopez", helper.getSecurityObject("consultarPagos").getPersona());
    }

    @Test
    void noSessionFailsInitAndItsItems() throws Exception {
        SecurityHelperXLNets helper = new SecurityHelperXLNets();
        MockHttpServletResponse response = new MockHttpServletResponse();
        assertFalse(helper.init(request(null), response));
        // A cookie with an unknown session value fails the same way as no cookie.
        assertFalse(helper.init(request("CADUCADA"), response));
        // After a failed init, the person getters throw SecurityHelperException.
        assertThrows(SecurityHelperException.class, helper::getPersonaUID);
        assertThrows(SecurityHelperException.class, helper::getPersonaNombre);
        // The redirect lands on the response given to init, so getRedirectedUrl sees the exact
        // target URL.
        helper.redirectToLogin("https://login.example/?vuelta=/p12i");
        assertEquals("https://login.example/?vuelta=/p12i", response.getRedirectedUrl());
    }
}
