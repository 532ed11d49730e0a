/*
 * ValidationHelper.validatePeticionPago returns whether the request passed; on failure it stores a
 * Validacion holding valido false, the code from validate and a Spanish message, while a passing
 * request keeps validacion null.
 */
package p12f.exe.pasarelapagos.objects;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.Samples;
import p12f.exe.pasarelapagos.objects.validation.ValidationHelper;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

/** J9: validation with its message. */
class ValidationHelperTest {

    @Test
    void invalidRequestGetsAValidacionWithCodeAndMessage() {
        PeticionPago ok = Samples.peticion507("P1", 100);
        assertTrue(ValidationHelper.validatePeticionPago(ok));
        assertNull(ok.validacion);
        PeticionPago bad = Samples.peticion507("P2", 100);
        // A two-digit tipo gives tipo_longitud, whose message appears below.
        bad.datosPago.tipo = "80";
        assertFalse(ValidationHelper.validatePeticionPago(bad));
        assertFalse(bad.validacion.valido);
        assertEquals("tipo_longitud", bad.validacion.codigoError);
        assertEquals("El tipo debe tener 3 dígitos", bad.validacion.mensaje);
    }
}
