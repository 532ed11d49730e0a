/*
 * Static builders shared by the tests: a six-digit date a given number of days from today, a
 * payment period, and a complete 507 request. Each call returns new objects, so a test can change
 * what it gets without touching other tests.
 */
package p12f.exe.pasarelapagos;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import p12f.exe.pasarelapagos.objects.Imagen;
import p12f.exe.pasarelapagos.objects.Mensaje;
import p12f.exe.pasarelapagos.objects.PeriodoPago;
import p12f.exe.pasarelapagos.paymentrequest.BackendData;
import p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

/** Beans and dates shared by the tests. */
public final class Samples {

    /**
     * Private so the class is never instantiated; it only holds static builders.
     */
    private Samples() {
    }

    /** A DDMMYY date the given number of days from today. */
    public static String fecha(int dias) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so negative or large offsets still
        // give a real date.
        c.add(Calendar.DATE, dias);
        // A two-digit year, so fecha(-5) and fecha(5) both give six digits that LimitDateHelper
        // can compare with today.
        return new SimpleDateFormat("ddMMyy").format(c.getTime());
    }

    /**
     * Fills only these four fields and leaves activo alone, so a caller that needs an active
     * period sets the flag itself.
     */
    public static PeriodoPago periodo(String id, String identificacion, long importe, String fechaFin) {
        PeriodoPago p = new PeriodoPago();
        p.id = id;
        p.identificacion = identificacion;
        p.importe = importe;
        p.fechaFin = fechaFin;
        return p;
    }

    /** A valid 507 request with a normal period, a concept, backend data, an image and a message. */
    public static PeticionPago peticion507(String id, long importe) {
        PeticionPago pp = new PeticionPago();
        pp.id = id;
        pp.datosPago.formato = "507";
        // The part of the emisor after "-" is "800", the same value as tipo; LimitDateHelper reads
        // that suffix to decide whether the date is checked.
        pp.datosPago.emisor = "04833001-800";
        pp.datosPago.tipo = "800";
        pp.datosPago.referencia = "4454545454564";
        // The normal period and the single concept both carry importe, so the request total equals
        // its one concept line.
        pp.datosPago.periodosPago.put(PeriodoPago.PERIODO_NORMAL, periodo(PeriodoPago.PERIODO_NORMAL, "100509", importe, fecha(30)));
        // The Spanish text holds '<', '>' and '&', so any code that writes it to XML or HTML must
        // escape it.
        pp.descripcion.put("es", "Tasa <de> prueba & co");
        pp.descripcion.put("eu", "Proba tasa");
        ConceptoPeticion c = new ConceptoPeticion();
        c.numeroLinea = 1;
        c.importe = importe;
        c.descripcion.put("es", "Matricula");
        c.backendDataMap.put("codigoIngreso", new BackendData("codigoIngreso", "123"));
        pp.conceptos.add(c);
        pp.backend.systemID = "SIPCA";
        // The backend block carries its flags as string BackendData entries keyed by name, here
        // "false".
        pp.backend.backendDataMap.put("informarSIPCA", new BackendData("informarSIPCA", "false"));
        Imagen img = new Imagen();
        img.id = "logoEmisor";
        img.url = "https://static.example/logo.gif";
        pp.imagenes.put(img.id, img);
        Mensaje m = new Mensaje();
        m.id = "1";
        m.texto.put("es", "Mensaje");
        pp.mensajes.put(m.id, m);
        return pp;
    }
}
