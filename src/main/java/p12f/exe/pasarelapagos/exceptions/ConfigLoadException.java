/*
 * Checked exception ConfigLoaderBzdImpl throws for a missing configuration path or resource, or
 * wrapping a read failure.
 */
package p12f.exe.pasarelapagos.exceptions;

/**
 * Checked exception.
 */
@SuppressWarnings("serial")
public class ConfigLoadException
	 extends Exception {

	public ConfigLoadException() { 
		super();
	}
	public ConfigLoadException(final Exception ex) {
		super(ex);
	}
	public ConfigLoadException(final String msg) {
		super(msg);
	}
}
