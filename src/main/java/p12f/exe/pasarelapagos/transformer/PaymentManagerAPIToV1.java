package p12f.exe.pasarelapagos.transformer;

import com.ejie.r01f.log.R01FLog;
import com.ejie.r01f.rpcdispatcher.RPCCall;
import com.ejie.r01f.rpcdispatcher.RPCClient;
import com.ejie.r01f.rpcdispatcher.RPCException;
import com.ejie.r01f.rpcdispatcher.RPCFunction;
import com.ejie.r01f.rpcdispatcher.RPCParameter;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.v1.objects.PeticionPago;
import p12f.exe.pasarelapagos.v1.objects.ResultadoOperacion;

/**
 *  Clase de transformacion de peticiones y repuestas entre la API de la nueva y
 * antigua pasarela. 
 */


public class PaymentManagerAPIToV1 {

	/**
	 *  Crea la peticion de pago para envarsela a la version anterior de la pasarela
	 * 	@param paymentGatewayData los objetos del nuevo modelo de la pasarela
	 *  @return los objetos del nuevo modelo con el id de pago asignado, o null si hay error
	 */
	public PaymentGatewayData doExecInitializePayment(PaymentGatewayData paymentGatewayData) {

		R01FLog.to("p12f.transformer").finest(":::::::::::: CLIENT : PaymentManagerAPIToV1.createPayment ::::::::::::");
		
		ObjectTransformer transformer = new ObjectTransformer();
		RPCCall rpcCall = null;
		
        try {
            // -- transformar objetos al formato PeticionPago de la 1 version
        	PeticionPago peticionPago = transformer.transformToOldPaymentData(paymentGatewayData);
	
			// -- crear llamada RPC
			rpcCall = _createNewPeticionPagoRPCCALL(peticionPago);
	
			R01FLog.to("p12f.transformer").finest(rpcCall.toXML());
			
			// -- envia la RPC
			sendRPCCall(rpcCall);
			
			// recibe el campo PagoID y lo mete en el objeto que se devuelve del paquete paymentrequest
			p12f.exe.pasarelapagos.paymentrequest.PeticionPago peticionPagoInicializada =
					(p12f.exe.pasarelapagos.paymentrequest.PeticionPago)paymentGatewayData.paymentRequestData.peticionesPago.values().iterator().next();
			peticionPagoInicializada.id = transformer.getNewOIDFormat(peticionPago.protocolo.pagoID);
			// The request is stored again under its new id, in place of its old entry. That id is the
			// pagoID in the v1 request's protocolo, converted to the new OID format.
			paymentGatewayData.paymentRequestData.peticionesPago.values().remove(peticionPagoInicializada);
			paymentGatewayData.paymentRequestData.peticionesPago.put(peticionPagoInicializada.id,peticionPagoInicializada);
			// The same instance that was passed in is returned, after being modified.
			return paymentGatewayData;
			
        } catch (ObjectTransformerException ex) {
        	ex.printStackTrace();
        } catch (RPCException ex) {
        	ex.printStackTrace();
        } catch (XOMarshallerException ex) {
        	ex.printStackTrace();
        } catch (IOException ex) {
        	ex.printStackTrace();        	
        }
        // Any transformation, RPC, marshalling or I/O failure ends here. Callers get null instead
        // of an exception, as the Javadoc states.
        return null;
	}


	/**
	 * Genera una llamada RPC con los parametros de la peticion de las entidades antiguas
	 * @param peticionPago
	 * @throws RPCException
	 * @throws XOMarshallerException
	 * @return RPCCall para poder enviar la peticion a la antigua pasarela
	 */
	public RPCCall _createNewPeticionPagoRPCCALL(PeticionPago peticionPago) throws RPCException,XOMarshallerException {
        // The module and function names select the remote operation on the v1 gateway, so they
        // must match what that side expects.
        RPCCall rpcCall = new RPCCall();
        rpcCall.setModule("ia");

        RPCFunction function = new RPCFunction();
        function.setName("newPeticionPago");

        // -- parametros de la llamada -- //
        RPCParameter parameterInstancia = new RPCParameter("instanciaPasarela", "String", ObjectTransformerHelpper.OLD_PAYMENT_DEFAULT_INSTANCE);
        // peticionPago.emisor must be non-null, or this line throws NullPointerException.
        RPCParameter parameterEmisor = new RPCParameter("emisor", "String", peticionPago.emisor.codigo);
        RPCParameter parameterReferencia = new RPCParameter("referencia", "String", peticionPago.referencia);
        RPCParameter parameterIdentificacion = new RPCParameter("identificacion", "String", peticionPago.identificacion);
        // The amount is turned into text by string concatenation and declared to the remote side
        // as type double.
        RPCParameter parameterImporte = new RPCParameter("importe", "double", "" + peticionPago.importe);
        // The whole request also travels as XML, alongside the individual fields above.
        RPCParameter parameterPeticionPagoXML = new RPCParameter("peticionPagoXML", "XML", peticionPago.toXML());
        
        // -- incluyo en la llamada RPC los parametros establecidos
        function.putParameter(parameterInstancia);
        function.putParameter(parameterEmisor);
        function.putParameter(parameterReferencia);
        function.putParameter(parameterIdentificacion);
        function.putParameter(parameterImporte);
        function.putParameter(parameterPeticionPagoXML);
        rpcCall.addFunction(function);
        
        return rpcCall;
	}
	
	/**
	 * Envia una RCPCALL a la antigua pasarela
	 * @param rpcCall 
	 * @return ResultadoOperacion con la respuesta de la pasarela
	 */
	public ResultadoOperacion sendRPCCall(RPCCall rpcCall) throws IOException {
		
		RPCClient rpcClient = null; 
		// comprobar si es necesario crear con proxy
		String url = XMLProperties.get("p12f", "integracionPasarelaV1/urlPasarela");
		// Only the text "true", in any letter case, enables the proxy. Any other value connects
		// directly to the URL.
		String proxyRequired = XMLProperties.getPropertyNode("p12f", "integracionPasarelaV1/proxy/@required").getNodeValue();
		if (proxyRequired.equalsIgnoreCase("true")) {
			String proxyHost = XMLProperties.getProperty("p12f", "integracionPasarelaV1/proxy/host");
			String proxyPort = XMLProperties.getProperty("p12f", "integracionPasarelaV1/proxy/port");

	        // -- si necesita mandar con proxy lo creo sino solo con host
	        rpcClient = new RPCClient(url, proxyHost, proxyPort);
	        
	        // The authorization node is optional, so it is checked for presence before its
	        // required attribute is read. Credentials are set only when that attribute is "true".
	        if (XMLProperties.getPropertyNode("p12f", "integracionPasarelaV1/proxy/authorization") != null) {
	        	String authorizationRequired = XMLProperties.getProperty("p12f", "integracionPasarelaV1/proxy/authorization/@required");
	        	if (authorizationRequired.equalsIgnoreCase("true")) {
					String proxyUsr = XMLProperties.getProperty("p12f", "integracionPasarelaV1/proxy/authorization/usr");
					String proxyPwd = XMLProperties.getProperty("p12f", "integracionPasarelaV1/proxy/authorization/pwd");
					rpcClient.setProxyAuthorization(proxyUsr, proxyPwd);
	        	}
	        }
	
		} else {
			rpcClient = new RPCClient(url);
		}

        InputStream is = rpcClient.sendRPCCall(rpcCall);

		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		String returnString = new String();
		String inputLine = new String();
		 
		// readLine strips line terminators, so the lines of the response are joined with no
		// separator.
		while((inputLine = in.readLine()) != null)
		{
			returnString += inputLine;
		}
		ResultadoOperacion resultadoOperacion = null;
		try{
			// The whole response must parse as a single ResultadoOperacion. Marshalling errors are
			// rethrown as IOException, so callers only handle IOException.
			resultadoOperacion = ResultadoOperacion.getObject(returnString);
		}catch(XOMarshallerException e){
			throw new IOException(e.getDetailedMessage());
		}
		
		return resultadoOperacion;
    }
	
	public void _returnVale(InputStream is)
	throws IOException {
	}
}
