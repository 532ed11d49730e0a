/*
 * Collects payment search criteria in four lists: third-party identity, expedient code and family,
 * payment state, and payment data. The caller fills them through the add methods and then turns
 * the query into XML with toXML. Each add call wraps its arguments in a new parameter object and
 * appends it, so entries keep call order and repeated calls give repeated entries; nothing is
 * removed or merged. The single-value variants pass null for the part they leave out. The getters
 * hand back the lists themselves, so changes made through them change the query.
 */
package p12f.exe.search;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import p12f.exe.search.parameters.EXPSearchedParam;
import p12f.exe.search.parameters.PaymentDataSearchedParam;
import p12f.exe.search.parameters.PaymentStateSearchedParam;
import p12f.exe.search.parameters.ThirdPartySearchedParam;

/**
 * Data objet for the search query. Used trough marshalling 
 * mechanisms to bring the information with the request
 */
public class PaymentQuery 
	 implements Serializable, Initializable {
	
	
///////////////////////////////////////////////////////////////////////////////////////////
//  Fields
///////////////////////////////////////////////////////////////////////////////////////////
	protected List thirdPartyList  				 	= new ArrayList();
	/**
	 * The lists start empty rather than null, so the add methods and getters work on a fresh query
	 * without checks.
	 */
	protected List expList  	      			 	= new ArrayList();
	protected List stateParameterList      		 	= new ArrayList();
	protected List paymentDataParameterList      	= new ArrayList();
	
///////////////////////////////////////////////////////////////////////////////////////////
//  SETTERS
///////////////////////////////////////////////////////////////////////////////////////////
	public void addThirdPartyData(final String dni,
                                  final String razonSocial) {
        // Stores DNI and name in one entry; the DNI-only and name-only variants below store null
        // in the other slot.
        thirdPartyList.add(new ThirdPartySearchedParam(dni, 
        											   razonSocial));   		
	}
	public void addThirdPartyDNIData(final String dni) {
        thirdPartyList.add(new ThirdPartySearchedParam(dni, 
        											   null));
	}
	public void addThirdPartyRazonSocialData(final String razonSocial) {
        thirdPartyList.add(new ThirdPartySearchedParam(null, 
        											   razonSocial));		
	}
	public void addEXPData(final String codExp,
               		   	   final String codFamilia) {
        // Code and family share one entry; addEXPCodeData and addEXPFamilyData leave the other
        // part null.
        expList.add(new EXPSearchedParam(codExp, 
        								 codFamilia));
        
	}
	public void addEXPCodeData(final String codExp) {
        expList.add(new EXPSearchedParam(codExp, 
        								 null));
	}
	public void addEXPFamilyData(final String codFamily) {
        expList.add(new EXPSearchedParam(null, 
        								 codFamily));
	}
	public void addPaymentStateData(final String code,
						 			final String nrc) {
        stateParameterList.add(new PaymentStateSearchedParam(code,		
        													 nrc));
	}
	/**
	 * Adds a date range to the state entry; the five-argument form below also passes an entity
	 * oid.
	 */
	public void addPaymentStateData(final String code,
						 			final String nrc,
						 			final Date dateFrom,
						 			final Date dateTo) {
        stateParameterList.add(new PaymentStateSearchedParam(code,		
        													 nrc,
        												  	 dateFrom,	
        												  	 dateTo));
	}
	public void addPaymentStateData(final String code,
						 			final String nrc,
						 			final Date dateFrom,
						 			final Date dateTo,
									final String oidEntidad) {
        stateParameterList.add(new PaymentStateSearchedParam(code,		
        													 nrc,
        												  	 dateFrom,	
        												  	 dateTo,
        												  	 oidEntidad));
	}
	/**
	 * Stores only the state code, with null in place of the NRC; addPaymentStateNRCData does the
	 * reverse.
	 */
	public void addPaymentStateCodeData(final String stateCode) {
        stateParameterList.add(new PaymentStateSearchedParam(stateCode,		
        													 null));	
	}
	public void addPaymentStateNRCData(final String nrc) {
        stateParameterList.add(new PaymentStateSearchedParam(null,		
        													 nrc));	
	}
	/**
	 * Three-argument form: admin, type and format, with no oid.
	 */
	public void addPaymentDataSearchedParam(final String admin,
						  					final String typo,
						  					final String format) {
        paymentDataParameterList.add(new PaymentDataSearchedParam(admin,		
        													 	  typo,	
        													 	  format));	
	}
	public void addPaymentDataSearchedParam(final String admin,
						  					final String typo,
						  					final String format,
						  					final String dateFrom,
						  					final String dateTo) {
        paymentDataParameterList.add(new PaymentDataSearchedParam(admin,		
        													 	  typo,	
        													 	  format));	
	}
	/**
	 * Puts the oid first, ahead of the same admin, type and format values as the three-argument
	 * form. The longer forms add reference, identification and then amount.
	 */
	public void addPaymentDataSearchedParam(final String oid,
											final String admin,
						  					final String typo,
						  					final String format) {
        paymentDataParameterList.add(new PaymentDataSearchedParam(oid,
        														  admin,		
        													 	  typo,	
        													 	  format));	
	}
	public void addPaymentDataSearchedParam(final String oid,
											final String admin,
						  					final String typo,
						  					final String format,
						  					final String reference,
						  					final String identification) {
        paymentDataParameterList.add(new PaymentDataSearchedParam(oid,
        														  admin,		
        													 	  typo,	
        													 	  format,
        													 	  reference,
        													 	  identification));	
	}
	public void addPaymentDataSearchedParam(final String oid,
											final String admin,
						  					final String typo,
						  					final String format,
						  					final String reference,
						  					final String identification,
						  					final String importe) {
        // The amount arrives as a String and is passed on unchanged.
        paymentDataParameterList.add(new PaymentDataSearchedParam(oid,
        														  admin,		
        													 	  typo,	
        													 	  format,
        													 	  reference,
        													 	  identification,
        													 	  importe));	
	}
	
///////////////////////////////////////////////////////////////////////////////////////////
//  GETTERS
///////////////////////////////////////////////////////////////////////////////////////////
	public String toXML() throws XOMarshallerException {
        // Uses the "objectMapPath" map, not the "objectMapPathV1" map of the payment gateway
        // objects, so this class has to be mapped there.
        return XOManager.getXML(XMLProperties.get("p12f", 
        										  "objectMapPath"), 
			 		            this);			
	}



	/**
	 * Returns the live list, not a copy; adding to it adds criteria to this query.
	 */
	public List getThirdPartyList() {
		return thirdPartyList;
	}
	public List getExpList() {
		return expList;
	}
	public List getStateParameterList() {
		return stateParameterList;
	}
	public List getpaymentDataParameterList() {
		return paymentDataParameterList;
	}
	/**
	 * Builds sample queries in memory without printing or sending them.
	 */
	public static void main(final String[] argv) throws XOMarshallerException {
		PaymentQuery paymentQuery = new PaymentQuery();
		paymentQuery.addPaymentDataSearchedParam("04833001", 
											       "504", 
											  	   "507");
		paymentQuery.addPaymentDataSearchedParam("486000", 
			  										 "502", 
			  										 "502");
		paymentQuery.addPaymentStateCodeData("04");
		// Replaces the first query, so only the criteria added after this line stay in
		// paymentQuery.
		paymentQuery = new PaymentQuery();
		paymentQuery.addPaymentDataSearchedParam("04833001", 
				   			  				     "502", 
				   			  				     "507");
		paymentQuery.addThirdPartyDNIData("7888252578T");
		paymentQuery.addThirdPartyDNIData("000000008T");
	}
}
