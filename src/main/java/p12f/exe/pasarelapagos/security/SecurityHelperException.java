/*
 * Checked exception raised by the security helpers, with or without a message.
 */
package p12f.exe.pasarelapagos.security;

public class SecurityHelperException extends Exception {

	public SecurityHelperException(String message) {
		super(message);
	}

	public SecurityHelperException() {
	}

}
