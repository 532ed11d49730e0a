package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

import p12f.exe.pasarelapagos.objects.ProtocolData;

/**
 * Agrega los datos utilizados a lo largo de todo el proceso (datos de la petición, datos del protocolo de pago, datos de presentación)
 *
 */
public class PaymentGatewayData 
  implements Serializable, Initializable {
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/  
	/** Datos de la petición de pago */
	public PaymentRequestData paymentRequestData = null;
	/** Datos del protocolo (secuencias de logs de los request/response) */
	public ProtocolData protocolData = null;
	/** Datos de la presentación (canal, dispositivo, etc.) */
	public PresentationRequestData presentationData = null;
	
	/**
	 * The three parts are set to null by their initializers first. After this constructor runs,
	 * any of them may still be null until it is filled in.
	 */
	public PaymentGatewayData() {
		ObjectUtils.initialize(this);
	}
	/**
	 * Rebuilds the whole aggregate (request, protocol and presentation data) from one XML
	 * document.
	 */
	public static PaymentGatewayData getObject(final String xml) throws XOMarshallerException{
		return (PaymentGatewayData)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
	public String toXML() throws XOMarshallerException{
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
}
