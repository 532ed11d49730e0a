/*
 * Checks that PeticionPagoHelper.createPeticion turns a localizadora string of format 507, 502,
 * 508, 521 or 522 into a PeticionPago using the shipped configuration. ConfigAPI caches are
 * cleared before each test, so no test reads configuration loaded by another. Dates inside each
 * string are built relative to today through Samples.fecha and juliana, so the checks on whether a
 * period is active do not depend on the run date. The last two tests cover failures: unknown types
 * and bad fields, plus CSBHelpper's own checks on field length, format constant and digits.
 */
package p12f.exe.pasarelapagos.utils;

import static org.junit.jupiter.api.Assertions.*;
import static p12f.exe.pasarelapagos.Samples.fecha;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.PeriodoPago;
import p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.services.config.ConfigAPI;
import p12f.exe.pasarelapagos.utils.exceptions.CSBFormatException;

/** J8: a payment request from a localizadora, for each format, on the shipped configuration. */
class PeticionPagoHelperTest {

    @BeforeEach
    void clear() throws Exception {
        new ConfigAPI().clearCaches();
    }

    /** Last digit of the year and day of the year (3) of the date the given days from today. */
    private static String juliana(int dias) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, dias);
        // The last character of the four-digit year is followed by the day of the year padded to
        // three digits; for example, the 45th day of a year ending in 6 gives "6" + "045" =
        // "6045".
        return new SimpleDateFormat("yyyy").format(c.getTime()).substring(3) + String.format("%03d", c.get(Calendar.DAY_OF_YEAR));
    }

    private static PeriodoPago periodo(PeticionPago pp, String id) {
        // Periods are kept in a map keyed by the PeriodoPago period constants.
        return (PeriodoPago) pp.datosPago.periodosPago.get(id);
    }

    private static void assertUnConcepto(PeticionPago pp, long importe) {
        assertEquals(1, pp.conceptos.size());
        assertEquals(importe, ((ConceptoPeticion) pp.conceptos.get(0)).importe);
    }

    @Test
    void format507WithTypeEntitiesAndAdminData() throws Exception {
        // The string is the format prefix 90507, emitter 04833001, suffix 800, a thirteen-digit
        // reference, an end date 20 days ahead, then amount groups 00001234 and 56, which read
        // together give 123456.
        String oid = "90507" + "04833001" + "800" + "4454545454564" + fecha(20) + "00001234" + "56" + "0";
        PeticionPago pp = PeticionPagoHelper.createPeticion(oid);
        assertEquals(oid, pp.id);
        assertEquals("507", pp.datosPago.formato);
        assertEquals("9050794", pp.datosPago.cpr);
        // The emitter is written as code and suffix joined by a hyphen, the same form used in the
        // v1 sample.
        assertEquals("04833001-800", pp.datosPago.emisor);
        assertEquals("800", pp.datosPago.tipo);
        assertEquals("4454545454564", pp.datosPago.referencia);
        // The codigo keeps the whole localizadora string.
        assertEquals(oid, pp.datosPago.codigo);
        PeriodoPago normal = periodo(pp, PeriodoPago.PERIODO_NORMAL);
        assertEquals(123456, normal.importe);
        assertEquals(fecha(20), normal.fechaFin);
        assertTrue(normal.activo);
        assertUnConcepto(pp, 123456);
        assertEquals("Ayuntamiento de Zuia", pp.emisor.nombre.get("es"));
        assertEquals("04833001", pp.emisor.codigo);
        // The shipped configuration gives only entity 2095 for this emitter and suffix.
        assertEquals(new TreeSet<>(java.util.List.of("2095")), new TreeSet<>(pp.finantialOrgs.keySet()));
        assertEquals("p12t", pp.aplicacion.codigo);
        // validate returns null when it finds no error.
        assertNull(pp.validate());
    }

    @Test
    void format507ExpiredDateAndLowSuffix() throws Exception {
        // An end date 20 days in the past leaves the normal period inactive.
        PeticionPago caducada = PeticionPagoHelper.createPeticion("90507" + "04833001" + "800" + "4454545454564" + fecha(-20) + "00000100" + "00" + "0");
        assertFalse(periodo(caducada, PeriodoPago.PERIODO_NORMAL).activo);
        // With 123456 in the date position, the normal period gets no end date and stays active;
        // suffix 100 is offered entities 2095 and 3035.
        PeticionPago sinFecha = PeticionPagoHelper.createPeticion("90507" + "04833001" + "100" + "4454545454564" + "123456" + "00000100" + "00" + "0");
        assertNull(periodo(sinFecha, PeriodoPago.PERIODO_NORMAL).fechaFin);
        assertTrue(periodo(sinFecha, PeriodoPago.PERIODO_NORMAL).activo);
        assertEquals(new TreeSet<>(java.util.List.of("2095", "3035")), new TreeSet<>(sinFecha.finantialOrgs.keySet()));
    }

    @Test
    void format502() throws Exception {
        // In format 502 the first three digits of the identification 1230001 become tipo 123, and
        // the amount groups 000250 and 75 give 25075.
        PeticionPago pp = PeticionPagoHelper.createPeticion("90502" + "480001" + "123456789012" + "1230001" + "000250" + "75");
        assertEquals("123", pp.datosPago.tipo);
        assertEquals("9050299", pp.datosPago.cpr);
        assertEquals(25075, periodo(pp, PeriodoPago.PERIODO_NORMAL).importe);
        assertTrue(periodo(pp, PeriodoPago.PERIODO_NORMAL).activo);
        assertUnConcepto(pp, 25075);
        assertEquals("Diputación de Ejemplo", pp.emisor.nombre.get("es"));
        // This emitter has no financial entities in the shipped configuration, so the map stays
        // empty.
        assertTrue(pp.finantialOrgs.isEmpty());
        assertNull(pp.validate());
    }

    @Test
    void format508KeepsTheTreasurer() throws Exception {
        // In format 508 the entity 3035 comes first, then a date 2 days in the past, so the period
        // is already inactive.
        PeticionPago pp = PeticionPagoHelper.createPeticion("90508" + "3035" + fecha(-2) + "480001" + "123456789012" + "1240001" + "000010" + "00");
        assertEquals("124", pp.datosPago.tipo);
        assertEquals("3035", pp.emisor.entidadTesorera);
        assertFalse(periodo(pp, PeriodoPago.PERIODO_NORMAL).activo);
        assertEquals(new TreeSet<>(java.util.List.of("2100", "3035")), new TreeSet<>(pp.finantialOrgs.keySet()));
        assertNull(pp.validate());
    }

    @Test
    void format521TakesItsEndDateFromTheJulianDay() throws Exception {
        // The identification is "1", type 125, "26" and a Julian day 10 days ahead, and that
        // Julian day becomes the normal period's end date.
        String ident = "1" + "125" + "26" + juliana(10);
        PeticionPago pp = PeticionPagoHelper.createPeticion("90521" + "480001" + "123456789012" + ident + "000100" + "00" + "0");
        assertEquals("125", pp.datosPago.tipo);
        assertEquals(fecha(10), periodo(pp, PeriodoPago.PERIODO_NORMAL).fechaFin);
        assertTrue(periodo(pp, PeriodoPago.PERIODO_NORMAL).activo);
        assertUnConcepto(pp, 10000);
        assertNull(pp.validate());
    }

    @Test
    void format522HasVoluntaryAndSurchargePeriods() throws Exception {
        // Format 522 carries two Julian dates and two amounts: a voluntary period that ended 5
        // days ago for 10000, and a surcharge period ending in 15 days for 12000.
        String oid = "90522" + "480001" + "12345678901234" + "126" + "26" + juliana(-5) + "000100" + "00" + juliana(15) + "000120" + "00";
        PeticionPago pp = PeticionPagoHelper.createPeticion(oid);
        assertEquals(oid, pp.id);
        assertEquals("126", pp.datosPago.tipo);
        assertEquals("9052279", pp.datosPago.cpr);
        PeriodoPago vol = periodo(pp, PeriodoPago.PERIODO_VOLUNTARIO), rec = periodo(pp, PeriodoPago.PERIODO_CON_RECARGO);
        assertEquals(10000, vol.importe);
        assertEquals(12000, rec.importe);
        assertEquals(fecha(-5), vol.fechaFin);
        assertEquals(fecha(15), rec.fechaFin);
        // Both the single concept and getImporte take the surcharge amount, 12000.
        assertUnConcepto(pp, 12000);
        assertEquals(12000, pp.getImporte());
        assertNull(pp.validate());
    }

    @Test
    void unknownTypeGivesNullAndBadFieldsEndInConfigLoadException() {
        // An unknown format 999 gives null without throwing.
        assertDoesNotThrow(() -> assertNull(PeticionPagoHelper.createPeticion("90999" + "0".repeat(40))));
        // A letter in the identification is reported as ConfigLoadException, not as the CSB error.
        assertThrows(ConfigLoadException.class, () -> PeticionPagoHelper.createPeticion("90502" + "480001" + "123456789012" + "12A0001" + "000250" + "75"));
        assertThrows(ConfigLoadException.class, () -> PeticionPagoHelper.createPeticion("90521" + "480001" + "123456789012" + "1125X6" + "0001" + "000100" + "00" + "0"));
        // An identification starting with type 999 also fails with ConfigLoadException.
        assertThrows(ConfigLoadException.class, () -> PeticionPagoHelper.createPeticion("90502" + "480001" + "123456789012" + "9990001" + "000250" + "75"));
    }

    @Test
    void csbFieldsAreCheckedByTypeLengthAndDigits() throws Exception {
        // The decoders return fields keyed by the format's constants; "1234567" gives tributo
        // "123".
        assertEquals("123", CSBHelpper.decode508("1234567", CSBConstants.CSB508.IDENTIFICACION).get(CSBConstants.CSB508.TRIBUTO));
        assertEquals("26", CSBHelpper.decode522("9126261234", CSBConstants.CSB522.IDENTIFICACION_CON_RECARGO).get(CSBConstants.CSB522.EJERCICIO_DEVENGO));
        // Six digits are one too few for a 502 identification, which has seven, as in 1230001.
        assertThrows(CSBFormatException.class, () -> CSBHelpper.decode502("123456", CSBConstants.CSB502.IDENTIFICACION));
        // The length is right, but a 508 field constant passed to decode502 is rejected.
        assertThrows(CSBFormatException.class, () -> CSBHelpper.decode502("1234567", CSBConstants.CSB508.IDENTIFICACION));
        // A 521 identification has ten characters, as built above, so eleven is rejected.
        assertThrows(CSBFormatException.class, () -> CSBHelpper.decode521("12345678901", CSBConstants.CSB521.IDENTIFICACION));
        // The non-digit X is rejected even though the length is right.
        assertThrows(CSBFormatException.class, () -> CSBHelpper.decode522("512626123X", CSBConstants.CSB522.IDENTIFICACION_SIN_RECARGO));
    }
}
