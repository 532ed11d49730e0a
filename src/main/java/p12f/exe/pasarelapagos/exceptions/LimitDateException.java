/*
 * Checked exception with no extra state, built empty, from a cause, or with a message.
 */
package p12f.exe.pasarelapagos.exceptions;

/**
 * Checked exception.
 */
@SuppressWarnings("serial")
public class LimitDateException
	 extends Exception {

	public LimitDateException() { 
		super();
	}
	public LimitDateException(final Exception ex) {
		super(ex);
	}
	public LimitDateException(final String msg) {
		super(msg);
	}
}
