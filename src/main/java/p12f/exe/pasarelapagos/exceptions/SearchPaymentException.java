/*
 * A checked exception with the same four Exception constructors as PaymentException, but a
 * separate type, so catch blocks can tell them apart.
 */
package p12f.exe.pasarelapagos.exceptions;

@SuppressWarnings("serial")
public class SearchPaymentException
	 extends Exception {

	public SearchPaymentException() { 
		super();
	}
	public SearchPaymentException(final Throwable ex) {
		super(ex);
	}
	public SearchPaymentException(final String msg) {
		super(msg);
	}
	public SearchPaymentException(final String msg,final Throwable ex) {
		super(msg,ex);
	}
}
