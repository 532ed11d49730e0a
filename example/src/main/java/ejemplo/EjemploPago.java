package ejemplo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import p12f.exe.pasarelapagos.helpers.FinantialOrgsHelper;
import p12f.exe.pasarelapagos.helpers.NavigationBarHelper;
import p12f.exe.pasarelapagos.helpers.PaymentModesHelper;
import p12f.exe.pasarelapagos.objects.validation.ValidationHelper;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.utils.PeticionPagoHelper;

/**
 * Lo que hace una página de la pasarela con la librería: la petición de pago de una localizadora
 * (la del argumento o una 507 de ejemplo que vence dentro de 30 días), su validación, sus entidades
 * financieras y modos de pago, su XML, su importe y la barra de navegación.
 */
public class EjemploPago {

	public static void main(String[] args) throws Exception {
		String localizadora = args.length > 0 ? args[0] : _localizadora507();
		System.out.println("Localizadora: " + localizadora);

		PeticionPago peticionPago = PeticionPagoHelper.createPeticion(localizadora);
		if (peticionPago == null) {
			System.out.println("Tipo de localizadora desconocido");
			return;
		}
		if (!ValidationHelper.validatePeticionPago(peticionPago)) {
			System.out.println("No valida: " + peticionPago.validacion.mensaje);
			return;
		}
		PaymentRequestData paymentRequestData = new PaymentRequestData();
		paymentRequestData.peticionesPago.put(peticionPago.id, peticionPago);

		Map entidades = FinantialOrgsHelper.selectTotalFinantialOrgs(paymentRequestData.peticionesPago, "1");
		Map modosPago = PaymentModesHelper.obtainPaymentModes(peticionPago, "1");

		System.out.println(peticionPago.toXML());
		System.out.println("Importe: " + paymentRequestData.showImporteTotal() + " EUR");
		System.out.println("Entidades financieras: " + peticionPago.getEntidadesFinancieras("es") + " " + entidades.keySet());
		System.out.println("Modos de pago: " + modosPago.keySet());
		System.out.println(NavigationBarHelper.composeNavigationBar(NavigationBarHelper.ENTRADA_FORMULARIO,
																	 NavigationBarHelper.ELEGIR_ENTIDAD, "es", "/p12i/"));
	}

	/** 507 de la administración 04833001, tipo 800, que vence dentro de 30 días, por 123,45 EUR */
	private static String _localizadora507() {
		Calendar vencimiento = Calendar.getInstance();
		vencimiento.add(Calendar.DATE, 30);
		return "90507" + "04833001" + "800" + "4454545454564" + new SimpleDateFormat("ddMMyy").format(vencimiento.getTime())
			   + "00000123" + "45" + "0";
	}
}
