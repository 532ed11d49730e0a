package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Modos de pago
 *
 */
public class PaymentMode 
  implements Serializable, Initializable {
/*-------------------------------------------
| S T A T I C   V A R I A B L E S           |
/-------------------------------------------*/
	public static final String LIQUIDACION = "01";
	/**
	 * The codes are two-digit strings, so compare them as strings: "01" is not equal to "1".
	 */
	public static final String BANCA_ONLINE = "02";
	public static final String BANCA_ONLINE_VENTANILLA = "03";
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/
	/** ID del modo de pago */
	public String oid;
	/** Descripción del modo de pago */
	public String text;
	
	/**
	 * oid holds one of the codes above once the mode is loaded. text is only its description.
	 */
	public PaymentMode() {
		ObjectUtils.initialize(this);
	}
	public static PaymentMode getObject(final String xml) throws XOMarshallerException {
		return (PaymentMode)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
}
