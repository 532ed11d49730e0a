/*
 * Wraps a message, a cause, a numeric code, or any mix of them in an exception type; each
 * constructor hands its arguments unchanged to R01FBaseException.
 */
package p12f.exe.pasarelapagos.exceptions;

import com.ejie.r01f.exceptions.R01FBaseException;

@SuppressWarnings("serial")
public class AdminException extends R01FBaseException {
	public AdminException() {}
	public AdminException(final Exception ex) {
		super(ex);
	}
	
	/**
	 * The numeric code goes to the base class with the cause; this class never reads or checks it.
	 */
	public AdminException(final long exNumber, final Exception ex) {
		super(exNumber,ex);
	}
	public AdminException(final String msg) {
		super(msg);
	}
	public AdminException(final long exNumber, final String msg) {
		super(exNumber,msg);
	}
	public AdminException(final String msg,final Exception ex) {
		super(msg,ex);
	}
	public AdminException(final long exNumber, final String msg,final Exception ex) {
		super(exNumber,msg,ex);
	}
}
