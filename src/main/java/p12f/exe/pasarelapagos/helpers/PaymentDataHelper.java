/*
 * Turns a payment request into a PaymentData by building one Pago from each PeticionPago and
 * storing it under its id, then copying the request's additional data. Along the way it merges
 * each third party's surnames into razonSocial and clears its type, so callers get one combined
 * name field per Tercero.
 */
package p12f.exe.pasarelapagos.helpers;

import java.util.HashMap;
import java.util.Iterator;

import p12f.exe.pasarelapagos.exceptions.PaymentException;
import p12f.exe.pasarelapagos.objects.Pago;
import p12f.exe.pasarelapagos.objects.PaymentData;
import p12f.exe.pasarelapagos.objects.Tercero;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

public class PaymentDataHelper {

    public static PaymentData composePaymentData(PaymentRequestData paymentRequestData) {

        try {

            PaymentData paymentData = new PaymentData();

            paymentData.pagos = new HashMap();
            // Entries are visited in the request map's key order; because the result is keyed by
            // pago.id, a later Pago with the same id replaces an earlier one.
            for (Iterator it = paymentRequestData.peticionesPago.keySet().iterator(); it.hasNext();) {
                PeticionPago pp = (PeticionPago) paymentRequestData.peticionesPago.get(it.next());
                Pago pago = new Pago(pp);
                if (pago.expediente != null && pago.expediente.tercero != null) {
                    //Comprobar nombre - apellidos del tercero 
                    Tercero tercero = pago.expediente.tercero;
                    // Example: razonSocial "Ana", primerApellido "Ruiz", segundoApellido "Sol"
                    // gives "Ana Ruiz Sol" with both surnames nulled. The second surname is only
                    // checked when the first one is set.
                    if (tercero.primerApellido != null) {
                        tercero.razonSocial += " " + tercero.primerApellido;
                        tercero.primerApellido = null;
                        if (tercero.segundoApellido != null) {
                            tercero.razonSocial += " " + tercero.segundoApellido;
                            tercero.segundoApellido = null;
                        }
                    }
                    // El tipo de tercero no se toma en cuenta.
                    tercero.tipoTercero = null;
                }
                paymentData.pagos.put(pago.id, pago);
            }
            paymentData.datosAdicionales = paymentRequestData.datosAdicionales;
            return paymentData;
        }
        catch (PaymentException e) {
            // Any PaymentException ends the whole conversion, so the caller gets null instead of a
            // partly filled map.
            e.printStackTrace();
            return null;
        }

    }

}
