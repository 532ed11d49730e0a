/*
 * Runs a payment request's own validate() and, when it reports an error code, stores a failed
 * Validacion on that request.
 */
package p12f.exe.pasarelapagos.objects.validation;

import com.ejie.r01f.log.R01FLog;
import com.ejie.r01f.xmlproperties.XMLLiterals;

import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.paymentrequest.Validacion;

public class ValidationHelper {
	public static XMLLiterals xmlLiterals = new XMLLiterals("p12f", "es");
	
	public static boolean validatePeticionPago(PeticionPago peticionPago) {
		boolean pasa_validacion = true;
		String error_validacion = peticionPago.validate();
		// A null result means the request passed: it is left untouched and true is returned.
		if (error_validacion != null) {
			R01FLog.to("p12f.validation").finest("!!!!!! ERROR VALIDACION: " + error_validacion + "!!!!!!!!");
			Validacion validacion = new Validacion();
			validacion.valido = false;
			validacion.codigoError = error_validacion;
			// The message key is "validacion/" plus the code, for example
			// "validacion/referencia_control", read from the "es" literals.
			validacion.mensaje = xmlLiterals.get("validacion/" + validacion.codigoError);
			peticionPago.validacion = validacion;
			pasa_validacion = false;	
			
		}
		return pasa_validacion;
	}

}
