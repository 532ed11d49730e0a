package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import p12f.exe.pasarelapagos.objects.PeriodoPago;

/**
 * Agrega los datos de la petición de pago
 *
 */
public class PaymentRequestData
  implements Serializable, Initializable {
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/  
	/** Datos de la petición de pago */
	public Map peticionesPago;
	/** Datos adicionales */
	public Map datosAdicionales;
	
	
	public PaymentRequestData() {
		ObjectUtils.initialize(this);
	}
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"), this);
	}
	public static PaymentRequestData getObject(final String xml) throws XOMarshallerException {
		return (PaymentRequestData)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"), xml);
	}
	/**
	 * Obtiene el importe total de todas las peticiones de pago
	 */
	public long getImporteTotal() {
		// Adds getImporte() for every request. Amounts are long integers in hundredths:
		// showImporteTotal puts the last two digits after the comma. An empty map gives 0. A null
		// request or a null datosPago throws NullPointerException.
		long total = 0;
		Iterator it = this.peticionesPago.keySet().iterator();
		PeticionPago pago = null;
		while (it.hasNext()) {
			pago = (PeticionPago)this.peticionesPago.get(it.next());
			total += pago.getImporte();
		}
		return total;
	}
	/**
	 * Obtiene el importe normal total de todas las peticiones de pago
	 */
	public long getImporteNormalTotal() {
		// For each request, takes the "periodoNormal" amount if there is one, otherwise
		// "periodoVoluntario". A request with neither adds nothing.
		long total = 0;
		Iterator it = this.peticionesPago.keySet().iterator();
		PeticionPago pago = null;
		Map periodosPago = null;
		PeriodoPago per = null;
		while (it.hasNext()) {
			pago = (PeticionPago)this.peticionesPago.get(it.next());
			// Obtengo los períodos
			periodosPago = pago.datosPago.periodosPago;
			if (periodosPago.get("periodoNormal")!= null) {
				per = (PeriodoPago) periodosPago.get("periodoNormal");
				total += per.importe;
			} else if (periodosPago.get("periodoVoluntario")!= null) {
				per = (PeriodoPago) periodosPago.get("periodoVoluntario");
				total += per.importe;				
			}
		}
		return total;
	}
	/**
	 * Muestra el importe total de todas las peticiones de pago
	 */	
	public String showImporteTotal() {
		long total = 0;
		PeticionPago pago = null; 
		Iterator it = this.peticionesPago.keySet().iterator();
		while (it.hasNext()) {
			pago = (PeticionPago)this.peticionesPago.get(it.next());
			total += pago.getImporte();
		}
		// Formats a non-negative total as units,hundredths. For example, 5 becomes "005" and then
		// "0,05"; 12345 becomes "123,45".
		String resultado = Long.toString(total);
		while (resultado.length() < 3) resultado="0"+resultado;
		resultado=resultado.substring(0,resultado.length()-2)+","+resultado.substring(resultado.length()-2,resultado.length());
		return resultado; 
	}
	/**
	 * Comprueba los periodos de cada petición de pago y descarta las que no superan la comprobación
	 */
	public void comprobarPeriodos() {
        // Builds a new map instead of removing entries, so the map being iterated is never changed
        // during the loop.
        Map peticionesPagoTemp = new HashMap();
        Iterator it = this.peticionesPago.keySet().iterator();
        while (it.hasNext()) {
        	PeticionPago pago = (PeticionPago)this.peticionesPago.get(it.next());
	        // Any exception from comprobarPeriodos drops that request without logging it.
	        try {
		        pago.comprobarPeriodos();
		        // Entries are re-keyed by pago.id, not by their original key. If two requests
		        // share an id, only the last one iterated is kept.
		        peticionesPagoTemp.put(pago.id,pago);
	        } catch (Exception e) {
				// La petición con periodos incorrectos se descarta
	        }
        } //FIN: while (it.hasNext())
        // Replacing the map means any caller still holding the old map keeps the requests that
        // were dropped.
        this.peticionesPago = peticionesPagoTemp;
	}
}
