/*
 * Checked exception CSBHelpper throws when a field's type or content is wrong.
 */
package p12f.exe.pasarelapagos.utils.exceptions;

/**
 * Checked exception.
 */
@SuppressWarnings("serial")
public class CSBFormatException
	 extends Exception {

	public CSBFormatException() { 
		super();
	}
	public CSBFormatException(final String msg) {
		super(msg);
	}
}
