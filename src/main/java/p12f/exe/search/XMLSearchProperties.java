/*
 * Provides one shared XMLExternalProperties reader for the payment search settings, whose storage
 * pattern comes from the "p12f" properties. Callers get it through getInstance and read values
 * with get.
 */
package p12f.exe.search;

import com.ejie.r01f.xmlproperties.XMLExternalProperties;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * XMLproperties for the payment search part.
 */
public class XMLSearchProperties 
	 extends XMLExternalProperties {

///////////////////////////////////////////////////////////////////////////////////////////
//  Fields
///////////////////////////////////////////////////////////////////////////////////////////
    private static XMLSearchProperties _xmlSearchInstance = null;

///////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////////////////
    public XMLSearchProperties(final String pattern) {
        super(pattern);            
    }
    
///////////////////////////////////////////////////////////////////////////////////////////
//  SINGLETON
///////////////////////////////////////////////////////////////////////////////////////////
    public static XMLSearchProperties getInstance(){
        // The instance is built on the first call and cached in the static field, so the storage
        // pattern is read once and later changes to it go unseen.
        if (_xmlSearchInstance != null) return _xmlSearchInstance;
        
        String pattern = XMLProperties.getPropertyNode("p12f",  
													   "searchConfig/@storage").getNodeValue(); 
        _xmlSearchInstance =  new XMLSearchProperties(pattern);
        return _xmlSearchInstance; 
    }
    
  public static void main(final String[] argv) {
      XMLSearchProperties searchProperties = XMLSearchProperties.getInstance();
      // Prints the basic search query text as a quick check that the storage loads.
      System.out.println(searchProperties.get("p12f",
    		  								  "searchPaymentConfig/basicQueryConfig/query"));
  }    
}
