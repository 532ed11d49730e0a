/*
 * Splits the identification field of CSB formats 502, 508, 521 and 522 into a map of named parts.
 * Each public decoder first calls _check, which demands the expected field type and an exact count
 * of numeric characters, then cuts fixed substrings. The 521 and 522 decoders share one
 * ten-character layout and the same map keys.
 */
package p12f.exe.pasarelapagos.utils;

import com.ejie.r01f.util.NumberUtils;

import java.util.HashMap;
import java.util.Map;

import p12f.exe.pasarelapagos.utils.exceptions.CSBFormatException;

/**
 * Descompone los campos de las localizadoras CSB en sus partes (ver CSBConstants).
 */
public class CSBHelpper {

	public static Map decode502(String field, String fieldType) throws CSBFormatException {
		// Seven numeric characters are required, but only the first three, the tributo, are
		// returned.
		_check(field, fieldType, CSBConstants.CSB502.IDENTIFICACION, 7);
		Map partes = new HashMap();
		partes.put(CSBConstants.CSB502.TRIBUTO, field.substring(0, 3));
		return partes;
	}

	public static Map decode508(String field, String fieldType) throws CSBFormatException {
		_check(field, fieldType, CSBConstants.CSB508.IDENTIFICACION, 7);
		Map partes = new HashMap();
		partes.put(CSBConstants.CSB508.TRIBUTO, field.substring(0, 3));
		return partes;
	}

	public static Map decode521(String field, String fieldType) throws CSBFormatException {
		_check(field, fieldType, CSBConstants.CSB521.IDENTIFICACION, 10);
		return _identificacion10(field);
	}

	public static Map decode522(String field, String fieldType) throws CSBFormatException {
		// The expected type is taken from fieldType itself, so both 522 types pass and any other
		// type fails _check.
		String tipo = CSBConstants.CSB522.IDENTIFICACION_CON_RECARGO.equals(fieldType)
					  ? CSBConstants.CSB522.IDENTIFICACION_CON_RECARGO : CSBConstants.CSB522.IDENTIFICACION_SIN_RECARGO;
		_check(field, fieldType, tipo, 10);
		return _identificacion10(field);
	}

	/** dígito (1) + tributo (3) + ejercicio (2) + dígito del año (1) + día juliano (3); iguales claves en 521 y 522 */
	private static Map _identificacion10(String field) {
		Map partes = new HashMap();
		// Position 0 is skipped; for example, 5123241365 gives tributo 123, ejercicio 24, year
		// digit 1 and Julian day 365.
		partes.put(CSBConstants.CSB521.TRIBUTO, field.substring(1, 4));
		partes.put(CSBConstants.CSB521.EJERCICIO_DEVENGO, field.substring(4, 6));
		partes.put(CSBConstants.CSB521.ANYO_FECHA_LIMITE, field.substring(6, 7));
		partes.put(CSBConstants.CSB521.FECHA_JULIANA, field.substring(7, 10));
		return partes;
	}

	private static void _check(String field, String fieldType, String expectedType, int longitud) throws CSBFormatException {
		// The type is checked before the content, so a wrong type is reported even when the field
		// is null.
		if (!expectedType.equals(fieldType)) {
			throw new CSBFormatException("Tipo de campo desconocido: " + fieldType);
		}
		// The null test comes first, so length() is never called on null.
		if (field == null || field.length() != longitud || !NumberUtils.isNumber(field)) {
			throw new CSBFormatException("El campo " + fieldType + " debe tener " + longitud + " digitos: " + field);
		}
	}
}
