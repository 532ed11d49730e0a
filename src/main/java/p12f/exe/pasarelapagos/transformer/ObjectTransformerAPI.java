/*
 * Contract for converting payment data in both directions between the v1 PeticionPago and the v2
 * PaymentGatewayData, and OIDs between both formats. Each method reports failure with
 * ObjectTransformerException.
 */
package p12f.exe.pasarelapagos.transformer;

import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.v1.objects.PeticionPago;

/**
 * Conversión entre la PeticionPago de la v1 y los objetos de datos de la v2 (PaymentGatewayData).
 */
public interface ObjectTransformerAPI {

	public PaymentGatewayData transformToNewPaymentData(PeticionPago oldPeticionPago) throws ObjectTransformerException;

	public PeticionPago transformToOldPaymentData(PaymentGatewayData paymentGatewayData) throws ObjectTransformerException;

	/**
	 * Overload that takes the three v2 data sets as separate XML strings.
	 */
	public PeticionPago transformToOldPaymentData(String paymentRequestDataXML, String presentationRequestDataXML, String protocolDataXML) throws ObjectTransformerException;

	public String getNewOIDFormat(String oldOid) throws ObjectTransformerException;

	public String getOldOIDFormat(String newOid) throws ObjectTransformerException;
}
