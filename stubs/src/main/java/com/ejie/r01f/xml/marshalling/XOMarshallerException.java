// Stand-in for the R01F framework class com.ejie.r01f.xml.marshalling.XOMarshallerException (not
// served by any registry).
package com.ejie.r01f.xml.marshalling;

import com.ejie.r01f.exceptions.R01FBaseException;

@SuppressWarnings("serial")
public class XOMarshallerException extends R01FBaseException {
    public XOMarshallerException(final String msg) {
        super(msg);
    }
    public XOMarshallerException(final String msg, final Exception ex) {
        super(msg, ex);
    }
}
