package p12f.exe.pasarelapagos.transformer;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import p12f.exe.pasarelapagos.helpers.PresentationDataHelper;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PresentationRequestData;
import p12f.exe.pasarelapagos.v1.objects.PeticionPago;

/**
 * Converts between the v1 PeticionPago and the v2 PaymentGatewayData. Each direction delegates the
 * field mapping to ObjectTransformerHelpper.
 */
public class ObjectTransformer 
  implements ObjectTransformerAPI {
  
  /**
   * Transformacion de PeticionPago de la v1 a los nuevos objetos de datos.
   * @param oldPeticionPago peticion de pago de la v1
   * @return objetos de datos de la aplicacion de pago v2
   * @throws ObjectTransformerException 
   */
  public PaymentGatewayData transformToNewPaymentData(PeticionPago oldPeticionPago) 
		  throws ObjectTransformerException {
	  	// Each of the three v2 parts is built from the same v1 request by its own helper call.
	  	PaymentGatewayData paymentGatewayData = new PaymentGatewayData();
  		paymentGatewayData.paymentRequestData = ObjectTransformerHelpper.getNewPaymentRequestData(oldPeticionPago);
  		paymentGatewayData.protocolData = ObjectTransformerHelpper.getNewProtocolData(oldPeticionPago);
  		paymentGatewayData.presentationData = ObjectTransformerHelpper.getNewPresentationRequestData(oldPeticionPago);
  		return paymentGatewayData;
  }


  /**
   * Transformacion de objetos de datos de la aplicacion v2 a PeticionPago v1.
   * @param paymentGatewayData objetos de datos de la aplicacion de pago v2  
   * @return peticion de pago de la v1
   * @throws ObjectTransformerException 
   */
  public PeticionPago transformToOldPaymentData(PaymentGatewayData paymentGatewayData) throws ObjectTransformerException {
	  // Only the first entry of peticionesPago is converted and any others are ignored. An empty
	  // map makes next() throw NoSuchElementException.
	  p12f.exe.pasarelapagos.paymentrequest.PeticionPago newPeticionPago = (p12f.exe.pasarelapagos.paymentrequest.PeticionPago)paymentGatewayData.paymentRequestData.peticionesPago.values().iterator().next();
	  PeticionPago oldPeticionPago = ObjectTransformerHelpper.getOldPeticionPago (newPeticionPago, paymentGatewayData.protocolData, paymentGatewayData.presentationData);
	  return oldPeticionPago;
  }
  
  /**
   * Transformacion de objetos de datos de la aplicacion v2 a PeticionPago v1.
   * @param paymentRequestDataXML xml de la peticion de pago
   * @param presentationRequestDataXML xml de la peticion de presentacion
   * @param protocolDataXML xml del protocolo
   * @return peticion de pago de la v1
   * @throws ObjectTransformerException 
   */
  public PeticionPago transformToOldPaymentData(String paymentRequestDataXML, String presentationRequestDataXML, String protocolDataXML) throws ObjectTransformerException {
	  PeticionPago oldPeticionPago = null;
      try {
          // composePresentationData is applied to prd before prd is attached, so the conversion
          // below receives prd after that call.
          PresentationRequestData prd = PresentationRequestData.getObject(presentationRequestDataXML);
          
          // -- Composicion de los datos de presentacion
          PresentationDataHelper.composePresentationData(prd);
          
          // -- Convierte los XML en objetos
          PaymentGatewayData paymentGateway = new PaymentGatewayData();

          paymentGateway.paymentRequestData = PaymentRequestData.getObject(paymentRequestDataXML);
          paymentGateway.protocolData = ProtocolData.getObject(protocolDataXML);
          paymentGateway.presentationData = prd;      
          
          oldPeticionPago = transformToOldPaymentData (paymentGateway);
          return oldPeticionPago;
      } catch (XOMarshallerException ex) {
    	  // Only XML parsing errors are wrapped here. An ObjectTransformerException from the
    	  // conversion above propagates unchanged.
    	  throw new ObjectTransformerException(ex);
      }

  }


  /**
   * Delegates to the helper, and its exceptions pass through unchanged.
   */
  public String getNewOIDFormat (String oldOid) throws ObjectTransformerException {
  	return ObjectTransformerHelpper.getNewOIDFormat(oldOid);
  }
  
  	public String getOldOIDFormat (String newOid) throws ObjectTransformerException {
  		return ObjectTransformerHelpper.getOldOIDFormat(newOid);
  	}   
  
}
