package p12f.exe.pasarelapagos.utils;

import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.exceptions.LimitDateException;
import p12f.exe.pasarelapagos.objects.Imagen;
import p12f.exe.pasarelapagos.objects.Mensaje;
import p12f.exe.pasarelapagos.objects.PeriodoPago;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.FinantialOrgConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.paymentrequest.ConceptoPeticion;
import p12f.exe.pasarelapagos.paymentrequest.FinantialOrg;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.services.config.ConfigAPI;
import p12f.exe.pasarelapagos.utils.exceptions.CSBFormatException;

/**
 * Clase estática con métodos que facilitan la creación de objetos PeticionPago en función de los datos
 * leídos de una localizadora o código de barras con información de pago.
 *
 */
public class PeticionPagoHelper
{
	/**
	 * Builds a PeticionPago from a localizadora string, choosing the layout from the three
	 * characters at positions 2 to 4. An unknown type returns null. A string shorter than its
	 * layout needs throws StringIndexOutOfBoundsException. A LimitDateException from the builders
	 * is rethrown as ConfigLoadException, so callers only ever see that one checked type.
	 */
	public static PeticionPago createPeticion (String oid) throws ConfigLoadException
	{
		PeticionPago peticionPago = null;
		String tipo = oid.substring(2, 5);
		try
		{
			if (tipo.equals("507"))
			{
				// The leading zeros of the whole amount are stripped here and padded back in the
				// builder. For example, "00001234" becomes "1234", and the builder restores
				// "00001234" for the id.
				String emisor = oid.substring(5, 13),
					   sufijo = oid.substring(13, 16),
					   referencia = oid.substring(16, 29),
					   identificacion = oid.substring(29, 35),
					   importeEnteros = _borrarCeros(oid.substring(35, 43)),
					   importeDecimales = oid.substring(43, 45);
				peticionPago = createPeticion9050794(emisor, sufijo, referencia, identificacion,
													 importeEnteros, importeDecimales);
			}
			else if (tipo.equals("502"))
			{
				String emisor = oid.substring(5, 11),
					   referencia = oid.substring(11, 23),
					   identificacion = oid.substring(23, 30),
					   importeEnteros = _borrarCeros(oid.substring(30, 36)),
					   importeDecimales = oid.substring(36, 38);
				peticionPago = createPeticion9050299(emisor, referencia, identificacion,
													 importeEnteros, importeDecimales);
			}
			else if (tipo.equals("508"))
			{
				String tesorero = oid.substring(5, 9),
					   fechaLimite = oid.substring(9, 15),
					   emisor = oid.substring(15, 21),
					   referencia = oid.substring(21, 33),
					   identificacion = oid.substring(33, 40),
					   importeEnteros = _borrarCeros(oid.substring(40, 46)),
					   importeDecimales = oid.substring(46, 48);
				peticionPago = createPeticion9050893(tesorero, fechaLimite, emisor, referencia, identificacion,
													 importeEnteros, importeDecimales);
			}
			else if (tipo.equals("521"))
			{
				String emisor = oid.substring(5, 11),
					referencia = oid.substring(11, 23),
					identificacion = oid.substring(23, 33),
					importeEnteros = _borrarCeros(oid.substring(33, 39)),
					importeDecimales = oid.substring(39, 41);
				peticionPago = createPeticion9052180(emisor, referencia, identificacion,
													importeEnteros, importeDecimales);
			}
			else if (tipo.equals("522"))
			{
				String 	emisor = oid.substring(5, 11),
						referencia = oid.substring(11, 25),
						tributo = oid.substring(25, 28),
						ejercicio = oid.substring(28, 30),
						fechaVol = oid.substring(30, 34),
						importeEnterosVol = _borrarCeros(oid.substring(34, 40)),
						importeDecimalesVol = oid.substring(40, 42),
						fechaRec = oid.substring(42, 46),
						importeEnterosRec = _borrarCeros(oid.substring(46, 52)),
						importeDecimalesRec = oid.substring(52, 54),
						identificacionVol = new StringBuffer("5").append(tributo).append(ejercicio).append(fechaVol).toString(),
						identificacionRec = new StringBuffer("9").append(tributo).append(ejercicio).append(fechaRec).toString();
				// The voluntary and surcharge identifications are rebuilt with prefixes "5" and
				// "9" so decode522 can read tributo, ejercicio and the date parts from each. The
				// prefixes themselves are not copied into the id.
				peticionPago = createPeticion9052279(emisor, referencia, identificacionVol,  importeEnterosVol,
													importeDecimalesVol, identificacionRec, importeEnterosRec,
													importeDecimalesRec);
			}
		}
		catch (LimitDateException ex)
		{
			throw new ConfigLoadException();
		}
		return peticionPago;
	}

	/**
	 * Crea y devuelve un objeto PeticionPago para una localizadora con un formato CPR = 9050794.
	 *
	 * @param emisor Código de emisor de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param sufijo Sufijo de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param referencia Referencia de pago de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param identificacion Identificación de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param importeEnteros Parte entera del importe de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param importeDecimales Parte decimal del importe de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @return Objeto PeticionPago construido con los datos proporcionados como parámetros del método.
	 */
	public static PeticionPago createPeticion9050794 (String emisor, String sufijo, String referencia,
													  String identificacion, String importeEnteros,
													  String importeDecimales) throws ConfigLoadException,
													  								  LimitDateException
	{
		PeticionPago peticionPago = new PeticionPago();
		String importeEnterosComp = _rellenarCampo(importeEnteros, 8);
		// The id reproduces the layout createPeticion reads: "90507" (5), emisor (8), sufijo (3),
		// referencia (13), identificacion (6), amount (8), decimals (2), then a trailing "0",
		// giving 46 characters. Fields of other widths shift every later position.
		peticionPago.id = new StringBuffer("90507").append(emisor).append(sufijo).append(referencia)
													.append(identificacion).append(importeEnterosComp)
													.append(importeDecimales).append("0").toString();
		peticionPago.datosPago.formato = "507";
		// This value is replaced by paymentTypeConfig.validar in _addPaymentTypeConfigData.
		peticionPago.datosPago.validar = PaymentTypeConfig.VALIDACION_NORMAL;
		peticionPago.datosPago.cpr = "9050794";
		peticionPago.datosPago.codigo = peticionPago.id;
		peticionPago.datosPago.emisor = new StringBuffer(String.valueOf(emisor)).append("-").append(sufijo).toString();
		peticionPago.datosPago.referencia = referencia;
		peticionPago.datosPago.tipo = sufijo;
		ConfigAPI configAPI = new ConfigAPI();
		PaymentTypeConfig paymentTypeConfig = configAPI.loadPaymentTypeConfig(emisor, sufijo, "507");
		// The payment type config must be applied first. Its emisor selects the admin config. Its
		// images, messages and financial orgs also take precedence, because the admin step only
		// adds missing images and falls back to admin orgs when none remain.
		_addPaymentTypeConfigData(peticionPago, paymentTypeConfig);
		AdminConfig adminConfig = configAPI.loadAdminConfig(paymentTypeConfig.emisor);
		_addAdminConfigData(peticionPago, adminConfig);
		PeriodoPago periodoPago = new PeriodoPago();
		periodoPago.id = "periodoNormal";
		periodoPago.identificacion = identificacion;
		// The amount is in hundredths: "1234" + "56" gives 123456. Non-digit input throws
		// NumberFormatException, which is not caught here.
		periodoPago.importe = Long.parseLong(new StringBuffer(String.valueOf(importeEnteros)).append(importeDecimales).toString());
		periodoPago.fechaInicio = null;
		int numeroSufijo = Integer.parseInt(sufijo);
		// A sufijo below 500 has no end date. From 500 up, identificacion is the end date and the
		// period is active only while comprobarFecha accepts it. A non-numeric sufijo throws
		// NumberFormatException.
		if (numeroSufijo < 500)
		{
			periodoPago.fechaFin = null;
			periodoPago.validarFechaFin = false;
			periodoPago.activo = true;
		}
		else if (numeroSufijo >= 500)
		{
			periodoPago.fechaFin = identificacion;
			periodoPago.validarFechaFin = true;
			// Activar o no el periodo en función de la fecha de validación
			if (LimitDateHelper.comprobarFecha(identificacion))
				periodoPago.activo = true;
			else
				periodoPago.activo = false;
		}
		peticionPago.datosPago.periodosPago.put(periodoPago.id, periodoPago);
		_setImporteIntoConcepto(peticionPago);
		return peticionPago;
	}

	/**
	 * Crea y devuelve un objeto PeticionPago para una localizadora con un formato CPR = 9050299.
	 *
	 * @param emisor Código de emisor de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param referencia Referencia de pago de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param identificacion Identificación de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param importeEnteros Parte entera del importe de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param importeDecimales Parte decimal del importe de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @return Objeto PeticionPago construido con los datos proporcionados como parámetros del método.
	 */
	public static PeticionPago createPeticion9050299 (String emisor, String referencia, String identificacion,
													  String importeEnteros, String importeDecimales) throws ConfigLoadException
	{
		try
		{
			PeticionPago peticionPago = new PeticionPago();
			String importeEnterosComp = _rellenarCampo(importeEnteros, 6);
			// The id matches the 502 layout read by createPeticion: emisor (6), referencia (12),
			// identificacion (7), amount (6), decimals (2), 38 characters in total.
			peticionPago.id = new StringBuffer("90502").append(emisor).append(referencia)
														.append(identificacion).append(importeEnterosComp)
														.append(importeDecimales).toString();
			peticionPago.datosPago.formato = "502";
			peticionPago.datosPago.validar = PaymentTypeConfig.VALIDACION_NORMAL;
			peticionPago.datosPago.cpr = "9050299";
			peticionPago.datosPago.codigo = peticionPago.id;
			peticionPago.datosPago.emisor = emisor;
			peticionPago.datosPago.referencia = referencia;
			// The tributo decoded from identificacion is the payment type key used to load the
			// config below.
			String tipo = (String)CSBHelpper.decode502(identificacion, CSBConstants.CSB502.IDENTIFICACION).get(CSBConstants.CSB502.TRIBUTO);
			peticionPago.datosPago.tipo = tipo;
			ConfigAPI configAPI = new ConfigAPI();
			PaymentTypeConfig paymentTypeConfig = configAPI.loadPaymentTypeConfig(emisor, tipo, "502");
			_addPaymentTypeConfigData(peticionPago, paymentTypeConfig);
			AdminConfig adminConfig = configAPI.loadAdminConfig(paymentTypeConfig.emisor);
			_addAdminConfigData(peticionPago, adminConfig);
			PeriodoPago periodoPago = new PeriodoPago();
			periodoPago.id = "periodoNormal";
			periodoPago.identificacion = identificacion;
			periodoPago.importe = Long.parseLong(new StringBuffer(String.valueOf(importeEnteros)).append(importeDecimales).toString());
			periodoPago.fechaInicio = null;
			periodoPago.fechaFin = null;
			periodoPago.validarFechaFin = false;
			periodoPago.activo = true;
			peticionPago.datosPago.periodosPago.put(periodoPago.id, periodoPago);
			_setImporteIntoConcepto(peticionPago);
			return peticionPago;
		}
		catch (CSBFormatException ex)
		{
			throw new ConfigLoadException();
		}
	}

	/**
	 * Crea y devuelve un objeto PeticionPago para una localizadora con un formato CPR = 9050893.
	 *
	 * @param emisor Código de emisor de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param referencia Referencia de pago de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param identificacion Identificación de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param importeEnteros Parte entera del importe de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param importeDecimales Parte decimal del importe de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @return Objeto PeticionPago construido con los datos proporcionados como parámetros del método.
	 */
	public static PeticionPago createPeticion9050893 (String tesorero, String fechaLimite, String emisor,
													  String referencia, String identificacion,
													  String importeEnteros, String importeDecimales) throws ConfigLoadException,
																											 LimitDateException
	{
		try
		{
			PeticionPago peticionPago = new PeticionPago();
			// Se rellena con ceros la parte entera del importe hasta 6 dígitos
			String importeEnterosComp = _rellenarCampo(importeEnteros, 6);
			// The id matches the 508 layout: tesorero (4), fechaLimite (6), emisor (6), referencia
			// (12), identificacion (7), amount (6), decimals (2), 48 characters in total.
			peticionPago.id = new StringBuffer("90508").append(tesorero)
														.append(fechaLimite)
														.append(emisor)
														.append(referencia)
														.append(identificacion)
														.append(importeEnterosComp)
														.append(importeDecimales).toString();
			peticionPago.datosPago.formato = "508";
			peticionPago.datosPago.validar = PaymentTypeConfig.VALIDACION_NORMAL;
			peticionPago.datosPago.cpr = "9050893";
			peticionPago.datosPago.codigo = peticionPago.id;
			peticionPago.datosPago.emisor = emisor;
			peticionPago.datosPago.referencia = referencia;
			String tipo = (String)CSBHelpper.decode508(identificacion, CSBConstants.CSB508.IDENTIFICACION).get(CSBConstants.CSB508.TRIBUTO);
			peticionPago.datosPago.tipo = tipo;
			ConfigAPI configAPI = new ConfigAPI();
			PaymentTypeConfig paymentTypeConfig = configAPI.loadPaymentTypeConfig(emisor, tipo, "508");
			_addPaymentTypeConfigData(peticionPago, paymentTypeConfig);
			AdminConfig adminConfig = configAPI.loadAdminConfig(paymentTypeConfig.emisor);
			_addAdminConfigData(peticionPago, adminConfig);
			// Set after the admin data is copied into peticionPago.emisor. _addAdminConfigData
			// does not write this field.
			peticionPago.emisor.entidadTesorera = tesorero;
			PeriodoPago periodoPago = new PeriodoPago();
			periodoPago.id = "periodoNormal";
			periodoPago.identificacion = identificacion;
			periodoPago.importe = Long.parseLong(new StringBuffer(String.valueOf(importeEnteros)).append(importeDecimales).toString());
			periodoPago.fechaInicio = null;
			periodoPago.fechaFin = fechaLimite;
			periodoPago.validarFechaFin = true;
			// Activar o no el periodo en función de la fecha de validación
			if (LimitDateHelper.comprobarFecha(fechaLimite))
				periodoPago.activo = true;
			else
				periodoPago.activo = false;
			peticionPago.datosPago.periodosPago.put(periodoPago.id, periodoPago);
			_setImporteIntoConcepto(peticionPago);
			return peticionPago;
		}
		catch (CSBFormatException ex)
		{
			throw new ConfigLoadException();
		}
	}

	/**
	 * Crea y devuelve un objeto PeticionPago para una localizadora con un formato CPR = 9052180.
	 *
	 * @param emisor Código de emisor de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param referencia Referencia de pago de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param identificacion Identificación de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param importeEnteros Parte entera del importe de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param importeDecimales Parte decimal del importe de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @return Objeto PeticionPago construido con los datos proporcionados como parámetros del método.
	 */
	public static PeticionPago createPeticion9052180 (String emisor, String referencia, String identificacion,
											  String importeEnteros, String importeDecimales) throws ConfigLoadException,
											  		 												 LimitDateException
	{
		try
		{
			PeticionPago peticionPago = new PeticionPago();
			String importeEnterosComp = _rellenarCampo(importeEnteros, 6);
			// The id matches the 521 layout (emisor 6, referencia 12, identificacion 10, amount 6,
			// decimals 2) plus a trailing "0", 42 characters in total.
			peticionPago.id = new StringBuffer("90521").append(emisor).append(referencia)
														.append(identificacion).append(importeEnterosComp)
														.append(importeDecimales).append("0").toString();
			peticionPago.datosPago.formato = "521";
			peticionPago.datosPago.validar = PaymentTypeConfig.VALIDACION_NORMAL;
			peticionPago.datosPago.cpr = "9052180";
			peticionPago.datosPago.codigo = peticionPago.id;
			peticionPago.datosPago.emisor = emisor;
			peticionPago.datosPago.referencia = referencia;
			String tipo = (String)CSBHelpper.decode521(identificacion, CSBConstants.CSB521.IDENTIFICACION).get(CSBConstants.CSB521.TRIBUTO);
			peticionPago.datosPago.tipo = tipo;
			ConfigAPI configAPI = new ConfigAPI();
			PaymentTypeConfig paymentTypeConfig = configAPI.loadPaymentTypeConfig(emisor, tipo, "521");
			_addPaymentTypeConfigData(peticionPago, paymentTypeConfig);
			AdminConfig adminConfig = configAPI.loadAdminConfig(paymentTypeConfig.emisor);
			_addAdminConfigData(peticionPago, adminConfig);
			PeriodoPago periodoPago = new PeriodoPago();
			periodoPago.id = "periodoNormal";
			periodoPago.identificacion = identificacion;
			periodoPago.importe = Long.parseLong(new StringBuffer(String.valueOf(importeEnteros)).append(importeDecimales).toString());
			periodoPago.fechaInicio = null;
			// A missing property or "true" lets the period be marked active. Any other value
			// leaves activo as PeriodoPago initialises it.
			String periodoActivo = XMLProperties.get("p12f", "configPasarela/validaciones/marcarPeriodoActivo");
			// validar now holds the payment type config value, not the VALIDACION_NORMAL set
			// above. So this branch depends on configuration.
			if (peticionPago.datosPago.validar == PaymentTypeConfig.NO_VALIDAR)
			{
				periodoPago.fechaFin = null;
				periodoPago.validarFechaFin = false;
				if (periodoActivo == null || periodoActivo.equals("true"))
					periodoPago.activo = true;
			}
			else
			{
				String anio = (String)CSBHelpper.decode521(identificacion, CSBConstants.CSB521.IDENTIFICACION).get(CSBConstants.CSB521.ANYO_FECHA_LIMITE);
				String fechaJuliana = (String)CSBHelpper.decode521(identificacion, CSBConstants.CSB521.IDENTIFICACION).get(CSBConstants.CSB521.FECHA_JULIANA);
				// The end date comes from the year and Julian day encoded in identificacion.
				periodoPago.fechaFin = LimitDateHelper.formatearFecha(anio, fechaJuliana);
				periodoPago.validarFechaFin = true;
				if (periodoActivo == null || periodoActivo.equals("true"))
				{
					if (LimitDateHelper.comprobarFecha(periodoPago.fechaFin))
						periodoPago.activo = true;
					else
						periodoPago.activo = false;
				}
			}
			peticionPago.datosPago.periodosPago.put(periodoPago.id, periodoPago);
			_setImporteIntoConcepto(peticionPago);
			return peticionPago;
		}
		catch (CSBFormatException ex)
		{
			throw new ConfigLoadException();
		}
	}

	/**
	 * Crea y devuelve un objeto PeticionPago para una localizadora de formato 522, con un periodo de pago
	 * voluntario y otro con recargo.
	 *
	 * @param emisor Código de emisor de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param referencia Referencia de pago de la localizadora de la que deseamos obtener el objeto PeticionPago.
	 * @param identificacionVol Identificación del periodo de pago voluntario.
	 * @param importeEnterosVol Parte entera del importe de pago voluntario.
	 * @param importeDecimalesVol Parte decimal del importe de pago voluntario.
	 * @param identificacionRec Identificación del periodo de pago con recargo.
	 * @param importeEnterosRec Parte entera del importe de pago con recargo.
	 * @param importeDecimalesRec Parte decimal del importe de pago con recargo.
	 * @return Objeto PeticionPago construido con los datos proporcionados como parámetros del método.
	 */
	public static PeticionPago createPeticion9052279 (String emisor, String referencia, String identificacionVol,
													  String importeEnterosVol, String importeDecimalesVol,
													  String identificacionRec, String importeEnterosRec,
													  String importeDecimalesRec) throws ConfigLoadException,
													  									 LimitDateException
	{
		try
		{
			PeticionPago peticionPago = new PeticionPago();
			// Both amounts are padded back to 6 digits for the id built at the end.
			String importeEnterosVolComp = _rellenarCampo(importeEnterosVol, 6);
			String importeEnterosRecComp = _rellenarCampo(importeEnterosRec, 6);
			peticionPago.datosPago.formato = "522";
			peticionPago.datosPago.validar = PaymentTypeConfig.VALIDACION_NORMAL;
			peticionPago.datosPago.cpr = "9052279";
			peticionPago.datosPago.emisor = emisor;
			peticionPago.datosPago.referencia = referencia;
			String tipo = (String)CSBHelpper.decode522(identificacionVol, CSBConstants.CSB522.IDENTIFICACION_SIN_RECARGO).get(CSBConstants.CSB522.TRIBUTO);
			String ejercicio = (String)CSBHelpper.decode522(identificacionVol, CSBConstants.CSB522.IDENTIFICACION_SIN_RECARGO).get(CSBConstants.CSB522.EJERCICIO_DEVENGO);
			peticionPago.datosPago.tipo = tipo;
			ConfigAPI configAPI = new ConfigAPI();
			PaymentTypeConfig paymentTypeConfig = configAPI.loadPaymentTypeConfig(emisor, tipo, "522");
			_addPaymentTypeConfigData(peticionPago, paymentTypeConfig);
			AdminConfig adminConfig = configAPI.loadAdminConfig(paymentTypeConfig.emisor);
			_addAdminConfigData(peticionPago, adminConfig);
			PeriodoPago periodoPagoVol = new PeriodoPago();
			periodoPagoVol.id = "periodoVoluntario";
			periodoPagoVol.identificacion = identificacionVol;
			periodoPagoVol.importe = Long.parseLong(new StringBuffer(String.valueOf(importeEnterosVol)).append(importeDecimalesVol).toString());
			periodoPagoVol.fechaInicio = null;
			String anioVol = (String)CSBHelpper.decode522(identificacionVol, CSBConstants.CSB522.IDENTIFICACION_SIN_RECARGO).get(CSBConstants.CSB522.ANYO_FECHA_LIMITE);
			String fechaJulianaVol = (String)CSBHelpper.decode522(identificacionVol, CSBConstants.CSB522.IDENTIFICACION_SIN_RECARGO).get(CSBConstants.CSB522.FECHA_JULIANA);
			periodoPagoVol.fechaFin = LimitDateHelper.formatearFecha(anioVol, fechaJulianaVol);
			periodoPagoVol.validarFechaFin = true;
			// Periods are keyed by id, so the voluntary and surcharge periods stay separate
			// entries. _setImporteIntoConcepto needs both in the map before it runs.
			peticionPago.datosPago.periodosPago.put(periodoPagoVol.id, periodoPagoVol);
			PeriodoPago periodoPagoRec = new PeriodoPago();
			periodoPagoRec.id = "periodoConRecargo";
			periodoPagoRec.identificacion = identificacionRec;
			periodoPagoRec.importe = Long.parseLong(new StringBuffer(String.valueOf(importeEnterosRec)).append(importeDecimalesRec).toString());
			periodoPagoRec.fechaInicio = null;
			String anioRec = (String)CSBHelpper.decode522(identificacionRec, CSBConstants.CSB522.IDENTIFICACION_CON_RECARGO).get(CSBConstants.CSB522.ANYO_FECHA_LIMITE);
			String fechaJulianaRec = (String)CSBHelpper.decode522(identificacionRec, CSBConstants.CSB522.IDENTIFICACION_CON_RECARGO).get(CSBConstants.CSB522.FECHA_JULIANA);
			periodoPagoRec.fechaFin = LimitDateHelper.formatearFecha(anioRec, fechaJulianaRec);
			periodoPagoRec.validarFechaFin = true;
			peticionPago.datosPago.periodosPago.put(periodoPagoRec.id, periodoPagoRec);
			_setImporteIntoConcepto(peticionPago);
			// This id is built last, from the decoded parts rather than the identification
			// strings, giving the 54-character 522 layout read by createPeticion. This holds only
			// if tributo, ejercicio, year and Julian day keep their widths.
			peticionPago.id = new StringBuffer("90522").append(emisor)
														.append(referencia)
														.append(tipo)
														.append(ejercicio)
														.append(anioVol)
														.append(fechaJulianaVol)
														.append(importeEnterosVolComp)
														.append(importeDecimalesVol)
														.append(anioRec)
														.append(fechaJulianaRec)
														.append(importeEnterosRecComp)
														.append(importeDecimalesRec)
														.toString();
			// codigo must be assigned after the id. In this method the id is only set here.
			peticionPago.datosPago.codigo = peticionPago.id;
			return peticionPago;
		}
		catch (CSBFormatException ex)
		{
			throw new ConfigLoadException();
		}
	}

	// Métodos de uso exclusivamente interno:

	private static void _addPaymentTypeConfigData (PeticionPago peticionPago, PaymentTypeConfig paymentTypeConfig)
	{
		// This overrides the validar value each builder set just before the call.
		peticionPago.datosPago.validar = paymentTypeConfig.validar;
		peticionPago.descripcion = paymentTypeConfig.descripcion;
		ConceptoPeticion conceptoPeticion;
		for (int i = 0; i < paymentTypeConfig.conceptos.size(); i++)
		{
			ConceptoPeticion conceptoConfig = (ConceptoPeticion)paymentTypeConfig.conceptos.get(i);
			// Each request gets its own ConceptoPeticion, so writing importe later does not touch
			// the config's concept. backendDataMap is still shared by reference.
			conceptoPeticion = new ConceptoPeticion();
			conceptoPeticion.backendDataMap = conceptoConfig.backendDataMap;
			conceptoPeticion.numeroLinea = conceptoConfig.numeroLinea;
			conceptoPeticion.importe = conceptoConfig.importe;
			conceptoPeticion.descripcion = conceptoConfig.descripcion;
			conceptoPeticion.unidades = conceptoConfig.unidades;
			conceptoPeticion.IVARepercutido = conceptoConfig.IVARepercutido;
			conceptoPeticion.tieneIVARepercutido = conceptoConfig.tieneIVARepercutido;
			conceptoPeticion.baseImponible = conceptoConfig.baseImponible;
			conceptoPeticion.importeIVA = conceptoConfig.importeIVA;
			conceptoPeticion.tipoIVA = conceptoConfig.tipoIVA;
			peticionPago.conceptos.add(conceptoPeticion);
		}
		peticionPago.expediente = null;
		Iterator it;
		if (paymentTypeConfig.imagenes != null)
		{
			Imagen imagen;
			it = paymentTypeConfig.imagenes.keySet().iterator();
			while (it.hasNext())
			{
				imagen = (Imagen)paymentTypeConfig.imagenes.get(it.next());
				// Entries already in the request are kept. Because this runs before
				// _addAdminConfigData, type-level images win over admin images with the same id.
				if (peticionPago.imagenes.get(imagen.id) == null)
					peticionPago.imagenes.put(imagen.id, imagen);
			}
		}
		if (paymentTypeConfig.mensajes != null)
		{
			Mensaje mensaje;
			it = paymentTypeConfig.mensajes.keySet().iterator();
			while (it.hasNext())
			{
				mensaje = (Mensaje)paymentTypeConfig.mensajes.get(it.next());
				if (peticionPago.mensajes.get(mensaje.id) == null)
					peticionPago.mensajes.put(mensaje.id, mensaje);
			}
		}
		// aplicacion is the config's own object, so lowercasing its codigo below also changes it
		// in paymentTypeConfig.
		peticionPago.backend = paymentTypeConfig.backend;
		peticionPago.aplicacion = paymentTypeConfig.aplicacion;
		if (peticionPago.aplicacion != null && peticionPago.aplicacion.codigo != null)
			peticionPago.aplicacion.codigo = peticionPago.aplicacion.codigo.toLowerCase();
		peticionPago.liquidacion = paymentTypeConfig.liquidacion;
		peticionPago.domiciliacion = paymentTypeConfig.domiciliacion;
		// Only orgs that are active and enabled for this formato are kept. A null finantialOrgs
		// map throws NullPointerException.
		peticionPago.finantialOrgs = _compruebaEntidades(paymentTypeConfig.finantialOrgs, peticionPago.datosPago.formato);
	}

	private static void _addAdminConfigData (PeticionPago peticionPago, AdminConfig adminConfig)
	{
		peticionPago.emisor.codigo = adminConfig.oid;
		peticionPago.emisor.cif = adminConfig.cif;
		peticionPago.emisor.nombre = adminConfig.descripcion;
		peticionPago.emisor.calle = adminConfig.calle;
		peticionPago.emisor.municipio = adminConfig.municipio;
		peticionPago.emisor.territorio = adminConfig.territorio;
		peticionPago.emisor.pais = adminConfig.pais;
		peticionPago.emisor.codigoPostal = adminConfig.codigoPostal;
		if (adminConfig.imagenes != null)
		{
			Imagen imagen;
			Iterator it = adminConfig.imagenes.keySet().iterator();
			while (it.hasNext())
			{
				imagen = (Imagen)adminConfig.imagenes.get(it.next());
				if (peticionPago.imagenes.get(imagen.id) == null)
					peticionPago.imagenes.put(imagen.id, imagen);
			}
		}
		// Admin-level orgs are used only when no type-level org passed the check in
		// _compruebaEntidades.
		if (peticionPago.finantialOrgs.size() == 0)
			peticionPago.finantialOrgs = _compruebaEntidades(adminConfig.finantialOrgs, peticionPago.datosPago.formato);
	}

	/**
	 * Método que comprueba si las FinantialOrgs recibidas como parámetro están activas y tienen activo
	 * el formato de pago indicado.
	 * @param finantialOrgs Mapa con las FinantialOrgs a comprobar.
	 * @param formato Formato de pago que debe estar activo en la entidad.
	 * @return Mapa con las FinantialOrgs que han superado la comprobación.
	 */
	private static Map _compruebaEntidades (Map finantialOrgs, String formato)
	{
		// The result is keyed by finantialOrg.oid, whatever key the input map used. An empty input
		// gives an empty map.
		HashMap finantialOrgsTemp = new HashMap();
		ConfigAPI configAPI = new ConfigAPI();
		Iterator it = finantialOrgs.keySet().iterator();
		FinantialOrg finantialOrg;
		FinantialOrgConfig finantialOrgConfig;
		while (it.hasNext())
		{
			finantialOrg = (FinantialOrg)finantialOrgs.get(it.next());
			try
			{
				// An org whose config fails to load is logged and left out. It does not stop the
				// loop or the request.
				finantialOrgConfig = configAPI.loadFinantialOrgConfig(finantialOrg.oid);
				if (finantialOrgConfig.activa)
				{
					// Comprobamos también si el formato de pago está activo en la entidad
					String caracteristica = (String)finantialOrgConfig.caracteristicas.get(new StringBuffer("formato").append(formato).toString());
					if ( caracteristica != null && caracteristica.equals("true"))
					finantialOrgsTemp.put(finantialOrg.oid, finantialOrg);
				}
			}
			catch (ConfigLoadException ex)
			{
				ex.printStackTrace();
			}
		}
		return finantialOrgsTemp;
	}

	private static void _setImporteIntoConcepto (PeticionPago peticionPago)
	{
		// With zero or several concepts, the configured amounts are left as they are.
		if (peticionPago.conceptos == null || peticionPago.conceptos.size() != 1)
			return;
		ConceptoPeticion conceptoPeticionPago = (ConceptoPeticion)peticionPago.conceptos.get(0);
		Map periodosPago = peticionPago.datosPago.periodosPago;
		if (periodosPago == null)
			return;
		Iterator it = periodosPago.keySet().iterator();
		PeriodoPago periodoPago;
		// Se toma el importe del primer periodo cuya fecha límite no ha vencido
		while (it.hasNext())
		{
			periodoPago = (PeriodoPago)periodosPago.get(it.next());
			if (LimitDateHelper.comprobarFecha(periodoPago.fechaFin))
			{
				conceptoPeticionPago.importe = periodoPago.importe;
				return;
			}
		}
	}

	/**
	 * Rellena un campo añadiéndole ceros por delante del valor que tenga.
	 * @param campo El campo que deseamos rellenar.
	 * @param longitud La longitud total que tendrá el campo.
	 * @return Campo rellenado.
	 */
	private static String _rellenarCampo (String campo, int longitud)
	{
		String campoTemp = campo;
		// Values already at or over longitud are returned unchanged, never truncated. For example,
		// "1234" with length 6 gives "001234".
		while (campoTemp.length() < longitud)
			campoTemp = new StringBuffer("0").append(campoTemp).toString();
		return campoTemp;
	}

	/**
	 * Borra los ceros a la izquierda de un campo, dejando al menos un carácter.
	 * @param campo Campo al que borramos los ceros.
	 * @return Campo con los ceros borrados.
	 */
	private static String _borrarCeros (String campo)
	{
		String campoTemp = campo;
		// At least one character is kept, so "000000" becomes "0" and "000120" becomes "120".
		while (campoTemp.length() > 1 && campoTemp.charAt(0) == '0')
			campoTemp = campoTemp.substring(1, campoTemp.length());
		return campoTemp;
	}
}
