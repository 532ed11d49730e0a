/*
 * Carries a payment (Pago) together with the URL that the validation result is sent to. It
 * converts itself to XML and back through XOManager, using the object map whose path is the "p12f"
 * property "objectMapPathV1". toXML and getObject read the same map, so an object written by one
 * can be read back by the other.
 */
package p12f.exe.pasarelapagos.v1.objects;

import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

public class ValidacionPago 
     extends AbstractPagoObj {
///////////////////////////////////////////////////////////////////////////////////////////
//  Campos del XML
///////////////////////////////////////////////////////////////////////////////////////////
	public Pago pago;
	public String urlResultadoValidacion;
	
    
///////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTORES/GETTERS/SETTERS
///////////////////////////////////////////////////////////////////////////////////////////
	public ValidacionPago() {
		super();
	}
    public ValidacionPago(final Pago newPago) {
    	this.pago = newPago;
    }
    public ValidacionPago(final Pago newPago, final String newURL) {
    	// Chains to the single-argument constructor, so pago is set before the URL.
    	this(newPago);
    	this.urlResultadoValidacion = newURL;
    }
    


///////////////////////////////////////////////////////////////////////////////////////////
//  MARSHALLING RELATED METHODS
///////////////////////////////////////////////////////////////////////////////////////////
    @Override
	public String toXML() throws XOMarshallerException {
        return XOManager.getXML(XMLProperties.get("p12f", 
    											  "objectMapPathV1"), 
    			 		        this);        
    }
    public static ValidacionPago getObject(final String xml) throws XOMarshallerException {
        // The cast throws ClassCastException if the XML maps to a class other than ValidacionPago.
        return (ValidacionPago)XOManager.getObject(XMLProperties.get("p12f", 
        														     "objectMapPathV1"), 
                                                   xml);		
	}
}
