/*
 * Holds one search filter made of codExp and codFamily, which PaymentQuerySQLComposer reads for
 * each entry of the query's EXP list, and can render itself as XML through the p12f object map.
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
public class EXPSearchedParam 
  implements Serializable,
  		       Initializable {

	public String codExp;
	public String codFamily;
	
	public EXPSearchedParam(String codExp, String codFamily) {
		this.codExp = codExp;
		this.codFamily = codFamily;
	}
	
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f",
        					  							  "objectMapPath"),
							        					  this);
	}
	
}
