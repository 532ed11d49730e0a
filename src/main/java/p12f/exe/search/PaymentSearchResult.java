/*
 * Holds one payment search hit as public fields, among them expedient, NRC, state, DNI, amount and
 * start date. It converts itself to and from XML through the map named by the "objectMapPath"
 * property.
 */
package p12f.exe.search;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Date;

public class PaymentSearchResult 
	 implements Serializable,Initializable {

	
	public String expCode;
	
	public String nrcCode;
	
	public String stateCode;
	
	public String dni;
	
	public String pagoIdField;
	
	public String expFamily;
	
	public String adminField;
	
	public String typoField;
	
	public long importe;
	
	public Date initDate;
	
	public PaymentSearchResult() {
		// Hands the new instance to ObjectUtils.initialize before any caller sets a field.
		ObjectUtils.initialize(this);
	}
	
	public String toXML() throws XOMarshallerException {
        return XOManager.getXML(XMLProperties.get("p12f", 
        										  "objectMapPath"), 
			 		            this);
	}
	public static PaymentSearchResult getObject(final String xml) throws XOMarshallerException {
        return (PaymentSearchResult)XOManager.getObject(XMLProperties.get("p12f", 
				 		   						  "objectMapPath"), 
							  					xml);			        		
	}
}
