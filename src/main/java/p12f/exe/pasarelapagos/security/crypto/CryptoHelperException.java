/*
 * Checked exception that the 3DES helper uses to wrap cryptographic and encoding failures.
 */
package p12f.exe.pasarelapagos.security.crypto;

public class CryptoHelperException extends Exception {
	public CryptoHelperException() {
		super();
	}
	
	public CryptoHelperException(Exception throwable) {
		super(throwable);
	}
	
}
