package p12f.exe.pasarelapagos.utils;

/**
 * Constantes de los cuadernos CSB (formatos 502, 507, 508, 521 y 522): tipos de campo que
 * CSBHelpper sabe descomponer y nombres de las partes que devuelve.
 */
public class CSBConstants {

	/**
	 * Campo CSB con su valor por defecto
	 */
	public static class CSBField {
		public final String name;
		public final String defaultValue;

		public CSBField(String name, String defaultValue) {
			this.name = name;
			this.defaultValue = defaultValue;
		}
	}

	/** Cuaderno 502: identificación (7) = tributo (3) + resto */
	public static class CSB502 {
		public static final String IDENTIFICACION = "identificacion502";
		public static final String TRIBUTO = "tributo";
	}

	/**
	 * Cuaderno 507: el OID de un pago es ID_APP + csbCode + emisor (8) + sufijo (3) + referencia (13)
	 * + identificación (6) + importe (10) + DIGITO_PARIDAD
	 */
	public static class CSB507 {
		public static final String csbCode = "507";
		public static final CSBField ID_APP = new CSBField("idApp", "90");
		public static final CSBField DIGITO_PARIDAD = new CSBField("digitoParidad", "0");
	}

	/** Cuaderno 508: identificación (7) = tributo (3) + resto */
	public static class CSB508 {
		public static final String IDENTIFICACION = "identificacion508";
		public static final String TRIBUTO = "tributo";
	}

	/**
	 * Cuaderno 521: identificación (10) = dígito (1) + tributo (3) + ejercicio de devengo (2)
	 * + último dígito del año de la fecha límite (1) + día juliano de la fecha límite (3)
	 */
	public static class CSB521 {
		public static final String IDENTIFICACION = "identificacion521";
		public static final String TRIBUTO = "tributo";
		public static final String EJERCICIO_DEVENGO = "ejercicioDevengo";
		public static final String ANYO_FECHA_LIMITE = "anyoFechaLimite";
		public static final String FECHA_JULIANA = "fechaJuliana";
	}

	/**
	 * Cuaderno 522: identificaciones sin recargo ("5...") y con recargo ("9...") de 10 posiciones,
	 * con las mismas partes que la identificación del 521
	 */
	public static class CSB522 {
		public static final String IDENTIFICACION_SIN_RECARGO = "identificacionSinRecargo522";
		public static final String IDENTIFICACION_CON_RECARGO = "identificacionConRecargo522";
		public static final String TRIBUTO = "tributo";
		public static final String EJERCICIO_DEVENGO = "ejercicioDevengo";
		public static final String ANYO_FECHA_LIMITE = "anyoFechaLimite";
		public static final String FECHA_JULIANA = "fechaJuliana";
	}
}
