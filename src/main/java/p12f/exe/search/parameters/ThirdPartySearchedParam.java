/*
 * Holds one third-party filter, dniNIF plus razonSocial, either set through the two-argument
 * constructor or assigned directly after the no-argument one. PaymentQuerySQLComposer adds one
 * third-party block per instance to each payment-type query.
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
public class ThirdPartySearchedParam 
  implements Serializable,
  		       Initializable {

	public String dniNIF;
	public String razonSocial;
	
	public ThirdPartySearchedParam() {}
	
	public ThirdPartySearchedParam(String dniNIF,
										  	   String razonSocial) {
		this.dniNIF = dniNIF;
		this.razonSocial = razonSocial;
	}
	
	
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f",
        					  							  "objectMapPath"),
							        					  this);
	}
	
}
