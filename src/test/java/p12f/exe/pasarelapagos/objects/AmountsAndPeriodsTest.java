/*
 * Checks how a request picks its amount from its payment periods, how period checks mark the
 * active period or throw, how request batches total and drop expired requests, and how
 * LimitDateHelper decides whether a limit date is checked. Dates come from Samples.fecha, so every
 * case is relative to today. Several tests reuse the same PeriodoPago objects across calls, so a
 * flag set in one step carries into the next.
 */
package p12f.exe.pasarelapagos.objects;

import static org.junit.jupiter.api.Assertions.*;
import static p12f.exe.pasarelapagos.Samples.fecha;
import static p12f.exe.pasarelapagos.Samples.periodo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.Samples;
import p12f.exe.pasarelapagos.exceptions.LimitDateException;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.utils.LimitDateHelper;
import p12f.exe.pasarelapagos.utils.exceptions.PaymentDataHelpperException;

/** J10: amounts, periods and limit dates. */
class AmountsAndPeriodsTest {

    private static PeticionPago conPeriodos(String formato, PeriodoPago... periodos) {
        // Built with importe 0, then the sample's normal period is cleared, so only the periods
        // passed in remain, each keyed by its id.
        PeticionPago pp = Samples.peticion507("P", 0);
        pp.datosPago.formato = formato;
        pp.datosPago.periodosPago.clear();
        for (PeriodoPago p : periodos) pp.datosPago.periodosPago.put(p.id, p);
        return pp;
    }

    @Test
    void getImporteFollowsActiveNormalVoluntaryThenSurcharge() {
        PeriodoPago normal = periodo(PeriodoPago.PERIODO_NORMAL, "1", 100, fecha(-5));
        PeriodoPago rec = periodo(PeriodoPago.PERIODO_CON_RECARGO, "2", 300, fecha(-5));
        rec.activo = true;
        // An active surcharge period wins even though both dates have passed: 300.
        assertEquals(300, conPeriodos("507", normal, rec).getImporte());
        rec.activo = false;
        // Format 521 returns the normal 100 even though its date has passed, while 507 below gives
        // 0 for the same period.
        assertEquals(100, conPeriodos("521", normal).getImporte());
        assertEquals(0, conPeriodos("507", normal).getImporte());
        normal.fechaFin = fecha(5);
        assertEquals(100, conPeriodos("507", normal).getImporte());
        PeriodoPago vol = periodo(PeriodoPago.PERIODO_VOLUNTARIO, "3", 200, fecha(5));
        // A voluntary period still in date gives 200 and the inactive surcharge is ignored; once
        // it has expired the amount falls to the surcharge, 300, even with activo false.
        assertEquals(200, conPeriodos("522", vol, rec).getImporte());
        vol.fechaFin = fecha(-5);
        assertEquals(300, conPeriodos("522", vol, rec).getImporte());
    }

    @Test
    void activarPeriodoPagoLeavesOnlyThatPeriodActive() {
        PeriodoPago vol = periodo(PeriodoPago.PERIODO_VOLUNTARIO, "3", 200, null);
        PeriodoPago rec = periodo(PeriodoPago.PERIODO_CON_RECARGO, "2", 300, null);
        vol.activo = true;
        PeticionPago pp = conPeriodos("522", vol, rec);
        // Activation switches off every other period, so vol.activo goes from true to false.
        pp.activarPeriodoPago(PeriodoPago.PERIODO_CON_RECARGO);
        assertFalse(vol.activo);
        assertTrue(rec.activo);
        assertEquals(300, pp.getImporte());
    }

    @Test
    void comprobarPeriodosMarksTheDuePeriodOrThrows() throws Exception {
        PeriodoPago normal = periodo(PeriodoPago.PERIODO_NORMAL, "1", 100, fecha(3));
        conPeriodos("507", normal).comprobarPeriodos();
        // A period still in date is marked active.
        assertTrue(normal.activo);
        normal.fechaFin = fecha(-3);
        assertThrows(LimitDateException.class, () -> conPeriodos("507", normal).comprobarPeriodos());
        // The throw also resets activo, which had been set to true by the call above.
        assertFalse(normal.activo);

        PeriodoPago vol = periodo(PeriodoPago.PERIODO_VOLUNTARIO, "3", 200, fecha(-3));
        PeriodoPago rec = periodo(PeriodoPago.PERIODO_CON_RECARGO, "2", 300, fecha(3));
        // With the voluntary period past and the surcharge in date, only the surcharge becomes
        // active.
        conPeriodos("522", vol, rec).comprobarPeriodos();
        assertFalse(vol.activo);
        assertTrue(rec.activo);
        rec.fechaFin = fecha(-1);
        assertThrows(LimitDateException.class, () -> conPeriodos("522", vol, rec).comprobarPeriodos());
        // A 522 request with only an expired voluntary period and no surcharge period throws a
        // different exception.
        assertThrows(PaymentDataHelpperException.class, () -> conPeriodos("522", vol).comprobarPeriodos());
    }

    @Test
    void requestDataTotalsAndDropOfExpiredRequests() {
        PaymentRequestData prd = new PaymentRequestData();
        prd.peticionesPago.put("A", conPeriodos("507", periodo(PeriodoPago.PERIODO_NORMAL, "1", 1050, fecha(3))));
        PeticionPago b = conPeriodos("522", periodo(PeriodoPago.PERIODO_VOLUNTARIO, "3", 5, fecha(3)),
                                     periodo(PeriodoPago.PERIODO_CON_RECARGO, "2", 9, fecha(9)));
        b.id = "B";
        prd.peticionesPago.put("B", b);
        PeticionPago expired = conPeriodos("507", periodo(PeriodoPago.PERIODO_NORMAL, "1", 7, fecha(-3)));
        expired.id = "C";
        prd.peticionesPago.put("C", expired);
        // Total 1055 = 1050 from A + 5 from B's voluntary period in date; expired C adds nothing.
        assertEquals(1055, prd.getImporteTotal());
        // Normal total 1062 = 1050 + 5 + 7; it counts C's expired 7 and uses B's voluntary 5
        // rather than its 9.
        assertEquals(1062, prd.getImporteNormalTotal());
        // Amounts are in cents and shown with a comma: 1055 becomes "10,55".
        assertEquals("10,55", prd.showImporteTotal());
        // At batch level the expired request is removed instead of causing a throw.
        prd.comprobarPeriodos();
        assertEquals(2, prd.peticionesPago.size());
        assertNull(prd.peticionesPago.get("C"));
    }

    @Test
    void paymentDataSumsActivePeriods() {
        PaymentData pd = new PaymentData();
        PeriodoPago p = periodo(PeriodoPago.PERIODO_NORMAL, "1", 5, null);
        p.activo = true;
        pd.pagos.put("A", conPeriodos("507", p));
        pd.pagos.put("B", conPeriodos("507", periodo(PeriodoPago.PERIODO_NORMAL, "1", 99, null)));
        // Only active periods count: A's 5 is active and B's 99 is not, so the total is 5, shown
        // as "0,05".
        assertEquals(5, pd.getImporteTotal());
        assertEquals("0,05", pd.showImporteTotal());
    }

    @Test
    void limitDateHelperChecksByFormatAndValidationType() {
        // A null date counts as in time.
        assertTrue(LimitDateHelper.comprobarFecha(null));
        assertTrue(LimitDateHelper.comprobarFecha(fecha(1)));
        assertFalse(LimitDateHelper.comprobarFecha(fecha(-1)));

        PeticionPago pp = conPeriodos("507", periodo(PeriodoPago.PERIODO_NORMAL, "1", 1, fecha(-1)));
        pp.datosPago.validar = 0;
        // validar 0 skips the check, 3 always fails this past date, and 1 depends on the emisor
        // suffix, as the comments below show.
        assertTrue(LimitDateHelper.compruebaFecha(pp));
        pp.datosPago.validar = 3;
        assertFalse(LimitDateHelper.compruebaFecha(pp));
        pp.datosPago.validar = 1;
        assertFalse(LimitDateHelper.compruebaFecha(pp));        // sufijo 800 >= 500: date checked
        pp.datosPago.emisor = "04833001-100";
        assertTrue(LimitDateHelper.compruebaFecha(pp));         // sufijo < 500: no check
        pp.datosPago.formato = "508";
        // Formats 508 and 999 skip the date check, while 521 asks for it.
        assertFalse(LimitDateHelper.realizarComprobacionFecha(pp));
        pp.datosPago.formato = "521";
        assertTrue(LimitDateHelper.realizarComprobacionFecha(pp));
        pp.datosPago.formato = "999";
        assertFalse(LimitDateHelper.realizarComprobacionFecha(pp));

        String year = new java.text.SimpleDateFormat("yy").format(new java.util.Date());
        // Day-of-year 32 is 31 January days plus one, so 1 February, "0102"; the one-digit year is
        // completed to the current two-digit year.
        assertEquals("0102" + year, LimitDateHelper.formatearFecha(year.substring(1), "32"));
    }

    @Test
    void limitDateHelperMainPrintsADate() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is redirected to capture what main prints, and the finally block restores it
        // even if main throws.
        System.setOut(new PrintStream(out));
        try {
            LimitDateHelper.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        // The printed date must be six digits, in the same form as Samples.fecha.
        assertTrue(out.toString().trim().matches("\\d{6}"));
    }
}
