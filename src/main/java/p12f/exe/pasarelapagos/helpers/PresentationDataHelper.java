package p12f.exe.pasarelapagos.helpers;

import p12f.exe.pasarelapagos.paymentrequest.PresentationRequestData;
import p12f.exe.pasarelapagos.utils.LiteralsHelper;

/**
 * Completa los datos de presentación de una petición.
 */
public class PresentationDataHelper {

	/**
	 * Si la petición no indica idioma se toma el idioma por defecto (p12f defaultLang).
	 */
	public static void composePresentationData(PresentationRequestData presentationData) {
		if (presentationData.idioma == null) {
			presentationData.idioma = LiteralsHelper.defaultLang;
		}
	}
}
