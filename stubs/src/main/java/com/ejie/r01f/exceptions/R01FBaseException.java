// Stand-in for the R01F framework class com.ejie.r01f.exceptions.R01FBaseException (not served by
// any registry): the constructors and members this project calls.
package com.ejie.r01f.exceptions;

@SuppressWarnings("serial")
public class R01FBaseException extends Exception {

    private final long exNumber;

    public R01FBaseException() { this(0, null, null); }
    public R01FBaseException(final Exception ex) { this(0, null, ex); }
    public R01FBaseException(final long exNumber, final Exception ex) { this(exNumber, null, ex); }
    public R01FBaseException(final String msg) { this(0, msg, null); }
    public R01FBaseException(final long exNumber, final String msg) { this(exNumber, msg, null); }
    public R01FBaseException(final String msg, final Exception ex) { this(0, msg, ex); }
    public R01FBaseException(final long exNumber, final String msg, final Exception ex) {
        super(msg != null ? msg : (ex != null ? ex.toString() : null), ex);
        this.exNumber = exNumber;
    }

    /** The message with the number and the chain of causes. */
    public String getDetailedMessage() {
        StringBuilder sb = new StringBuilder();
        if (exNumber != 0) sb.append('[').append(exNumber).append("] ");
        sb.append(getMessage());
        for (Throwable c = getCause(); c != null; c = c.getCause()) {
            sb.append("\n  caused by: ").append(c);
        }
        return sb.toString();
    }
}
