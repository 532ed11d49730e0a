/*
 * Checks the SQL text that PaymentQuerySQLComposer builds from a PaymentQuery using the shipped
 * search configuration. One SELECT is produced per payment table, and the selects are joined by "
 * UNION ", so the tests split on that string. The assertions cover the payment data, third party,
 * state and expediente blocks, and the order in which they are ANDed. They also cover
 * upper-casing, quote doubling, and the outer joins placed after the filters.
 */
package p12f.exe.search;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

import p12f.exe.search.sqlutils.PaymentQuerySQLComposer;

/** J15: payment search SQL composed from the shipped search configuration. */
class PaymentQuerySQLComposerTest {

    private static String[] selects(PaymentQuery q) {
        // Each array element is one SELECT, so its length counts the payment tables searched.
        return new PaymentQuerySQLComposer().composeQuery(q).split(" UNION ");
    }

    private static int count(String text, String part) {
        // Pattern.quote keeps quotes or dots in the part from acting as regex syntax, and limit -1
        // keeps a trailing empty piece, so a match at the very end still counts; "a'x'" split on
        // "'x'" gives ["a", ""], which is 1.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void paymentDataWithAFormatGivesOneSelectOfThatTable() {
        PaymentQuery q = new PaymentQuery();
        // The seven arguments map, in order, to the columns OID, EMISOR, SUFIJO, format,
        // REFERENCIA, IDENTIFICACION and IMPORTE; format 507 restricts the search to table
        // P12F_PAGOS_507.
        q.addPaymentDataSearchedParam("9050704833001", "04833001", "800", "507", "4454545454564", "311230", "12550");
        String[] sql = selects(q);
        assertEquals(1, sql.length);
        assertTrue(sql[0].startsWith("SELECT ") && sql[0].contains(" FROM P12F_PAGOS_507 P507, P12F_ESTADOS EST, P12F_EXPEDIENTES EXP, P12F_TERCEROS TER WHERE"));
        assertTrue(sql[0].contains("(P507.OID='9050704833001' AND P507.EMISOR='04833001' AND P507.SUFIJO='800' AND P507.REFERENCIA='4454545454564'"
                                   + " AND P507.IDENTIFICACION='311230' AND P507.IMPORTE='12550')"), sql[0]);
        // The Oracle (+) makes the state join outer, so payments without a state row are still
        // returned.
        assertTrue(sql[0].contains("AND P507.OID = EST.OID_PAGO(+)"));
        assertTrue(sql[0].contains("P507.OID pagoIdField") && sql[0].contains("TER.DNI dni"));
    }

    @Test
    void withoutAFormatEveryFormatIsSearchedAndJoinedByUnion() {
        PaymentQuery q = new PaymentQuery();
        // With a null format, all four tables are searched, in the order 507, 502, 521, 522.
        q.addPaymentDataSearchedParam("480001", "123", null);
        String[] sql = selects(q);
        assertEquals(4, sql.length);
        String[] tables = {"P507", "P502", "P521", "P522"};
        for (int i = 0; i < 4; i++) {
            assertTrue(sql[i].contains("(" + tables[i] + ".EMISOR='480001' AND "), sql[i]);
        }
        // An empty query still yields four selects, and the composer leaves no dangling AND after
        // WHERE.
        assertEquals(4, selects(new PaymentQuery()).length);
        assertFalse(selects(new PaymentQuery())[0].contains("WHERE\nAND"));
    }

    @Test
    void thirdPartyAndExpedienteBlocks() {
        PaymentQuery q = new PaymentQuery();
        q.addThirdPartyDNIData("12345678z");
        // Lower-case input is upper-cased, and the quote in o'brien is doubled to O''BRIEN.
        q.addThirdPartyRazonSocialData("o'brien");
        q.addThirdPartyData("1X", "ane");
        q.addEXPData("EXP-1", "F1");
        q.addEXPFamilyData("F2");
        q.addEXPCodeData("EXP-2");
        String sql = selects(q)[0];
        assertTrue(sql.contains("(UPPER(TER.DNI)='12345678Z' OR UPPER(TER.RAZON_SOCIAL) LIKE '%O''BRIEN%' OR (UPPER(TER.DNI)='1X' AND UPPER(TER.RAZON_SOCIAL) LIKE '%ANE%'))"), sql);
        assertTrue(sql.contains(" AND ((EXP.CODIGO='EXP-1' AND EXP.FAMILIA='F1') OR EXP.FAMILIA='F2' OR EXP.CODIGO='EXP-2')\n"), sql);
        // The DNI appears once, so the added condition is not repeated elsewhere in the SQL.
        assertEquals(1, count(sql, "'12345678Z'"));
    }

    @Test
    void stateByCodeNrcDatesAndEntity() {
        PaymentQuery q = new PaymentQuery();
        q.addPaymentStateCodeData("04");
        q.addPaymentStateNRCData("NRC1");
        // The from-day is written month-first at 00:00:00 and the to-day at 23:59:59, so both
        // whole days are included; the quote in N'2 is doubled.
        q.addPaymentStateData("05", "N'2", new GregorianCalendar(2026, Calendar.JANUARY, 2).getTime(),
                              new GregorianCalendar(2026, Calendar.MARCH, 4).getTime(), "2095");
        String sql = selects(q)[0];
        assertTrue(sql.contains("(EST.CODIGO='04' OR EST.NRC = 'NRC1' OR EST.CODIGO='05' AND EST.NRC = 'N''2'"
            + " AND EST.FECHA_INICIO >= TO_DATE('01/02/2026 00:00:00','MM/DD/YYYY HH24:MI:SS')"
            + " AND EST.FECHA_INICIO <= TO_DATE('03/04/2026 23:59:59','MM/DD/YYYY HH24:MI:SS') AND EST.ENTIDAD = '2095')"), sql);
    }

    @Test
    void severalKindsTogetherAreAndedInOrder() throws Exception {
        PaymentQuery q = new PaymentQuery();
        q.addPaymentDataSearchedParam("04833001", "800", "507");
        q.addThirdPartyDNIData("1X");
        q.addPaymentStateCodeData("04");
        q.addEXPCodeData("E");
        String sql = selects(q)[0];
        int data = sql.indexOf("(P507.EMISOR"), third = sql.indexOf(" AND (UPPER(TER.DNI)"), state = sql.indexOf(" AND (EST.CODIGO"),
            exp = sql.indexOf(" AND (EXP.CODIGO='E')"), join = sql.indexOf("AND P507.OID = EST.OID_PAGO(+)");
        // The filters appear in a fixed order, payment data, third party, state, then expediente,
        // all before the join conditions.
        assertTrue(data > 0 && data < third && third < state && state < exp && exp < join, sql);
        // The query also writes itself as XML with a thirdPartySearchedParam element.
        assertTrue(q.toXML().contains("<thirdPartySearchedParam>"));
    }
}
