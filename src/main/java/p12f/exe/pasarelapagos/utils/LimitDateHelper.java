/*
 * Decides whether a payment request may still be accepted by looking at its deadline.
 * compruebaFecha reads the request's validation mode and, for the two validating modes, hands over
 * to realizarComprobacionFecha. That method branches on the payment format code, in some cases on
 * the issuer code, and reads the end date of the "periodoNormal" period. comprobarFecha then
 * parses that DDMMYY text and compares it with the current moment. formatearFecha turns a year
 * digit and a day-of-year number into DDMMYY text.
 */
package p12f.exe.pasarelapagos.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import p12f.exe.pasarelapagos.objects.PeriodoPago;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

public class LimitDateHelper 
{
	/**
	 * Any validation mode other than the three constants tested here gives false, so such a
	 * request is never accepted.
	 */
	public static boolean compruebaFecha(PeticionPago peticionPago)
	{
		//Tipo de validación correspondiente a la petición
		int tipoValidacion = peticionPago.datosPago.validar;
		
		if(tipoValidacion == PaymentTypeConfig.NO_VALIDAR ) return true;
		
		if(tipoValidacion == PaymentTypeConfig.VALIDACION_NORMAL || tipoValidacion == PaymentTypeConfig.VALIDACION_TRAFICO ) 
			return realizarComprobacionFecha(peticionPago);
		
		return false;
		
	}
	
	/**
	 * Formats 502, 521 and 522 always pass, and any other format code fails at the final return.
	 * For 507 and 508 the result depends on the "periodoNormal" period: a missing period fails,
	 * validarFechaFin false passes, and otherwise its fechaFin decides.
	 */
	public static boolean realizarComprobacionFecha(PeticionPago peticionPago)
	{
		if(peticionPago.datosPago.formato.equals("507"))
		{
			String emisor  = peticionPago.datosPago.emisor;
			// Only the last three characters of the issuer code count. An issuer shorter than
			// three characters throws StringIndexOutOfBoundsException, and non-digit text throws
			// NumberFormatException from parseInt.
			emisor = emisor.substring(emisor.length()-3); 
			//Comprobar que el código de emisor es superior o igual a 500
			int intemisor = Integer.parseInt(emisor);
			
			//Si es < 500 no comprobamos la fecha
			if (intemisor < 500) return true;
			else
			{
				// The period map is keyed by name, and only the "periodoNormal" entry is
				// consulted.
				PeriodoPago periodoNormal = (PeriodoPago) peticionPago.datosPago.periodosPago.get("periodoNormal");
				if(periodoNormal == null ) return false;
				if ( periodoNormal.validarFechaFin == false ) return true;
				if ( periodoNormal.validarFechaFin == true ) {
					return(comprobarFecha(periodoNormal.fechaFin));
				}
			}
		}
		
		else if (peticionPago.datosPago.formato.equals("502"))
		{		
			return true;
		}
		else if(peticionPago.datosPago.formato.equals("508"))
		{
			// Same rule as for format 507, but without the issuer-code threshold.
			PeriodoPago periodoNormal = (PeriodoPago) peticionPago.datosPago.periodosPago.get("periodoNormal");
			if(periodoNormal == null ) return false;
			if ( periodoNormal.validarFechaFin == false ) return true;
			if ( periodoNormal.validarFechaFin == true ) {
				return(comprobarFecha(periodoNormal.fechaFin));
			}
		}
		else if(peticionPago.datosPago.formato.equals("521"))
		{
			return true;
		}
		else if(peticionPago.datosPago.formato.equals("522"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 *	Comprueba la fecha límite teniendo en cuenta el formato de la misma: DDMMYY
	 * @param fechaLimite
	 * @return true/false
	 */
	public static boolean comprobarFecha(String fechaLimite)
	{
		
		// A missing deadline is treated as no deadline.
		if(fechaLimite == null) return true;
		Calendar hoy = Calendar.getInstance(); 
		String strAnio = Integer.toString(hoy.get (Calendar.YEAR));
		// The two-digit YY is taken to lie in the current century: with a current year beginning
		// 20, "150330" gives day 15, month 3, year 2030.
		int siglo = Integer.parseInt(strAnio.substring(0,2));
		Date ahora = new Date();
		int dia = Integer.parseInt(fechaLimite.substring(0, 2));
		int mes = Integer.parseInt(fechaLimite.substring(2, 4));
		int anio = Integer.parseInt(siglo + fechaLimite.substring(4,6));
		
		Calendar cText = Calendar.getInstance();
		cText.set(cText.DATE,dia);
		// Calendar months are zero-based, hence mes-1.
		cText.set(cText.MONTH,mes-1);
		cText.set(cText.YEAR,anio);		
		Date dateText = cText.getTime();
		
		// cText keeps the current time of day and is created after ahora, so a deadline of today
		// still passes. A deadline of yesterday or earlier fails.
		if (ahora.compareTo(dateText) <= 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * The year is built from "20", the third digit of the current year and the anio text. With a
	 * current year in the 2020s, anio "5" and day "032" give 010225 (1 February). calendar.set
	 * with DAY_OF_YEAR then fixes day and month, and days past the year's end roll into the next
	 * year.
	 */
	public static String formatearFecha(String anio, String fechaJuliana) 
	{
		SimpleDateFormat formateador = new SimpleDateFormat("yyyy");
		String anioAhora = formateador.format(new Date());
		int decade = Integer.parseInt(anioAhora.substring(2,3));
		int yearEntrada = Integer.parseInt(anio);
		
		String anioFinal = "20"+decade+anio;
		
		Calendar calendar = Calendar.getInstance();
		
		calendar.set(Calendar.YEAR,Integer.parseInt(anioFinal));
		
		calendar.set(Calendar.DAY_OF_YEAR, Integer.parseInt(fechaJuliana));
		Date date= calendar.getTime();
		
		formateador = new SimpleDateFormat("ddMMyy");
		return formateador.format(date);
	}
	/**
	 * Prints the DDMMYY text for day-of-year 1 of the year whose last digit is 0 in the current
	 * decade.
	 */
	public static void main (String a[]) 
	{
		System.out.println(formatearFecha("0", "0001"));
	}
}
