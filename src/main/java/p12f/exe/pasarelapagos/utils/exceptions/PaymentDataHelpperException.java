/*
 * Checked exception PaymentDataHelper throws when a request lacks payment data, emisor, tipo or
 * formato.
 */
package p12f.exe.pasarelapagos.utils.exceptions;

/**
 * Checked exception.
 */
@SuppressWarnings("serial")
public class PaymentDataHelpperException
	 extends Exception {

	public PaymentDataHelpperException() { 
		super();
	}
	public PaymentDataHelpperException(final String msg) {
		super(msg);
	}
}
