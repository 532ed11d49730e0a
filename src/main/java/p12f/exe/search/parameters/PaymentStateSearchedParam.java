/*
 * Holds one payment-state filter made of a state code, nrc, an optional date range and a
 * finantialOrg. Each constructor fills a leading subset of these and leaves the rest null, and
 * PaymentQuerySQLComposer adds one status block per instance to every payment-type query.
 */
package p12f.exe.search.parameters;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * Search parameter
 */
public class PaymentStateSearchedParam 
  implements Serializable,
  		       Initializable {

	public String stateCode;
	public String nrc;
	/**
	 * dateFrom and dateTo stay null when the object is built with the two-argument constructor.
	 */
	public Date dateFrom;
	public Date dateTo;
	public String finantialOrg;
	
	// DEFAULT CONSTRUCTOR
	public PaymentStateSearchedParam() {}
	
	// OVERLOADED CONSTRUCTORS
	public PaymentStateSearchedParam(String stateCode,
										  			 String nrc) {
		this.nrc = nrc;
		this.stateCode = stateCode;
	}
	
	public PaymentStateSearchedParam(String stateCode,
										  			 String nrc,
										  			 Date dateFrom,
										  			 Date dateTo) {
		this.nrc = nrc;
		this.stateCode = stateCode;
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
	}
	
	public PaymentStateSearchedParam(String stateCode,
									  String nrc,
									  Date dateFrom,
									  Date dateTo,
									  String oidEntidad) {
		this.nrc = nrc;
		this.stateCode = stateCode;
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
		// The oidEntidad argument is stored as finantialOrg.
		this.finantialOrg = oidEntidad;
	}
	
	/**
	 * Serialises like the other search parameters, through the p12f objectMapPath map.
	 */
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f",
        					  							  "objectMapPath"),
							        					  this);
	}
}
