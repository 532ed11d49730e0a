/*
 * A checked exception, so callers must catch or declare it; each constructor passes its message
 * and/or cause straight to Exception.
 */
package p12f.exe.pasarelapagos.exceptions;

@SuppressWarnings("serial")
public class PaymentException
	 extends Exception {

	public PaymentException() { 
		super();
	}
	public PaymentException(final Throwable ex) {
		super(ex);
	}
	public PaymentException(final String msg) {
		super(msg);
	}
	public PaymentException(final String msg,final Throwable ex) {
		super(msg,ex);
	}
}
