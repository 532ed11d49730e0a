/*
 * Holds one payment-data filter whose public fields are set by whichever constructor fits the
 * filters at hand, and fields a constructor does not take stay null. PaymentQuerySQLComposer adds
 * one data block per instance to each payment-type query, and toXML serialises the instance with
 * the p12f object map.
 */
package p12f.exe.search.parameters;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Search parameter
 */
public class PaymentDataSearchedParam 
  implements Serializable,
  		       Initializable {

	public String oidPago;
	public String admin;
	/**
	 * Stores the constructor's type argument, although the field name differs from the parameter
	 * name.
	 */
	public String typo;
	public String format;
	public String reference;
	public String identification;
	public String importe;
	
	// DEFAULT CONSTRUCTOR
	public PaymentDataSearchedParam() {}
	
	// OVERLOADED CONSTRUCTORS
	public PaymentDataSearchedParam(String admin,
							  					String type,
							  					String format) {
		this.admin = admin;
		this.typo = type;
		this.format = format;
	}
	
	public PaymentDataSearchedParam(String oidPago,
							  					String admin,
							  					String type,
							  					String format) {
		this.oidPago = oidPago;
		this.admin = admin;
		this.typo = type;
		this.format = format;
	}
	
	public PaymentDataSearchedParam(String oidPago,
									String admin,
									String type,
									String format,
							  		String reference,
							  		String identification) {
		this.oidPago = oidPago;
		this.admin = admin;
		this.typo = type;
		this.format = format;
		this.reference = reference;
		this.identification = identification;
	}
	
	public PaymentDataSearchedParam(String oidPago,
									String admin,
									String type,
									String format,
							  		String reference,
							  		String identification,
							  		String importe) {
		this.oidPago = oidPago;
		this.admin = admin;
		this.typo = type;
		this.format = format;
		this.reference = reference;
		this.identification = identification;
		this.importe = importe;
	}
	
	/**
	 * Looks up the objectMapPath property of the p12f set and passes it with this object to
	 * XOManager, so the XML follows that map.
	 */
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f",
        					  							  "objectMapPath"),
							        					  this);
	}
	
}
