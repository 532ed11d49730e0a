/*
 * Builds a v1 PeticionPago with each part filled in, for the conversion and XML tests. Each call
 * returns a fresh object, so a test may change it freely.
 */
package p12f.exe.pasarelapagos.transformer;

import p12f.exe.pasarelapagos.v1.objects.ConceptoPeticionPago;
import p12f.exe.pasarelapagos.v1.objects.DatoAdicional;
import p12f.exe.pasarelapagos.v1.objects.EntidadFinanciera;
import p12f.exe.pasarelapagos.v1.objects.Imagen;
import p12f.exe.pasarelapagos.v1.objects.MedioPago;
import p12f.exe.pasarelapagos.v1.objects.Mensaje;
import p12f.exe.pasarelapagos.v1.objects.PeticionPago;

/** A complete v1 payment request for the conversion tests. */
final class V1Samples {

    /**
     * The pieces are the emitter code without its hyphen, then the referencia and identificacion
     * set below, then 12550.
     */
    static final String PAGO_ID = "04833001800" + "4454545454564" + "311230" + "12550";

    /**
     * The private constructor leaves only the static factory.
     */
    private V1Samples() {
    }

    /**
     * The nested parts already exist after new PeticionPago(), so they are filled in place.
     */
    static PeticionPago peticionPago() {
        PeticionPago pp = new PeticionPago();
        pp.protocolo.pagoID = PAGO_ID;
        pp.protocolo.timeStamp = "24/10/2006 [17:09:43.45]";
        pp.protocolo.sessionID = "SES1";
        pp.protocolo.token = "TK";
        pp.protocolo.urlVuelta = "http://cliente.example/vuelta?a=1&b=2";
        pp.presentacion.idioma = "eu";
        EntidadFinanciera ef = new EntidadFinanciera();
        ef.id = "2095";
        ef.descripcion = "Kutxabank";
        // def marks this financial entity as the default one.
        ef.def = true;
        pp.presentacion.entidadesFinancieras.add(ef);
        MedioPago mp = new MedioPago();
        mp.id = "TARJETA";
        pp.presentacion.mediosPago.add(mp);
        pp.aplicacion.codigo = "P72";
        pp.aplicacion.castellano = "Cursos";
        pp.aplicacion.urlVueltaResultadoPago = "http://cliente.example/resultado";
        pp.emisor.codigo = "04833001-800";
        pp.emisor.cif = "04833001";
        pp.emisor.nombreCastellano = "Ayuntamiento";
        pp.emisor.nombreEuskera = "Udala";
        pp.descripcion.castellano = "Matrícula";
        pp.descripcion.euskera = "Matrikula";
        pp.referencia = "4454545454564";
        pp.identificacion = "311230";
        // The amount is the sum of the two concepts below: 100 + 25.5 = 125.5.
        pp.importe = 125.5;
        pp.fechaLimitePago = "31/12/2030";
        ConceptoPeticionPago c1 = new ConceptoPeticionPago();
        c1.numeroLinea = 1;
        c1.castellano = "Curso";
        c1.importe = 100;
        c1.baseImponible = 100;
        ConceptoPeticionPago c2 = new ConceptoPeticionPago();
        c2.numeroLinea = 2;
        c2.castellano = "IVA";
        c2.importe = 25.5;
        // The second concept carries VAT at rate 21, with its whole amount, 25.5, counted as VAT.
        c2.ivaRepercutido = true;
        c2.tipoIVA = 21;
        c2.importeIVA = 25.5;
        pp.conceptosPeticionPago.add(c1);
        pp.conceptosPeticionPago.add(c2);
        Imagen img = new Imagen();
        img.id = "1";
        img.url = "https://static.example/logo.gif";
        // V1ModelXMLTest checks that these bytes come back unchanged after XML.
        img.bin = new byte[] {71, 73, 70};
        // Images and messages are keyed by their id, and the tests look them up as "1".
        pp.imagenes.put(img.id, img);
        Mensaje m = new Mensaje();
        m.id = "1";
        m.castellano = "Mensaje";
        m.euskera = "Mezua";
        pp.mensajes.put(m.id, m);
        DatoAdicional da = new DatoAdicional();
        da.id = "CNAE";
        da.valor = "50500";
        pp.datosAdicionales.add(da);
        pp.tercero.dniNif = "12345678Z";
        pp.tercero.razonSocial = "Ane Etxeberria";
        pp.tercero.domicilio = "Kalea 1";
        pp.tercero.provincia = "ARABA";
        pp.expedienteAsociado = "EXP-1";
        pp.informarSIPCA = true;
        return pp;
    }
}
