// Stand-in for the R01F framework class com.ejie.r01f.reflection.ReflectionException (not served
// by any registry).
package com.ejie.r01f.reflection;

import com.ejie.r01f.exceptions.R01FBaseException;

@SuppressWarnings("serial")
public class ReflectionException extends R01FBaseException {
    public ReflectionException(final String msg, final Exception ex) {
        super(msg, ex);
    }
}
