package p12f.exe.pasarelapagos.utils;

import java.util.HashMap;
import java.util.Map;

import p12f.exe.pasarelapagos.objects.DatosPago;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.utils.exceptions.PaymentDataHelpperException;

/**
 * Datos de una petición de pago que identifican la configuración de su tipo de pago.
 */
public class PaymentDataHelper {

	/**
	 * Devuelve el emisor CSB (PAYMENTTYPE_ADMIN: en el formato 507 la parte anterior al "-"), el tipo
	 * (PAYMENTTYPE_TYPE) y el formato (PAYMENTTYPE_FORMAT) de los datos de pago de la petición.
	 * @throws PaymentDataHelpperException si falta alguno de ellos
	 */
	public static Map getPaymentTypeConfigAttributes(PeticionPago peticionPago) throws PaymentDataHelpperException {
		DatosPago datosPago = peticionPago.datosPago;
		if (datosPago == null || datosPago.emisor == null || datosPago.tipo == null || datosPago.formato == null) {
			throw new PaymentDataHelpperException("La peticion de pago no tiene emisor, tipo o formato");
		}
		String emisor = datosPago.emisor;
		if ("507".equals(datosPago.formato) && emisor.indexOf('-') >= 0) {
			emisor = emisor.substring(0, emisor.indexOf('-'));
		}
		Map atributos = new HashMap();
		atributos.put("PAYMENTTYPE_ADMIN", emisor);
		atributos.put("PAYMENTTYPE_TYPE", datosPago.tipo);
		atributos.put("PAYMENTTYPE_FORMAT", datosPago.formato);
		return atributos;
	}
}
