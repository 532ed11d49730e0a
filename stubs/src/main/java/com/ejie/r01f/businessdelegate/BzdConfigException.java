// Stand-in for the R01F framework class com.ejie.r01f.businessdelegate.BzdConfigException (not
// served by any registry): a business delegate could not be found or created.
package com.ejie.r01f.businessdelegate;

import com.ejie.r01f.exceptions.R01FBaseException;

@SuppressWarnings("serial")
public class BzdConfigException extends R01FBaseException {
    public BzdConfigException(final String msg) {
        super(msg);
    }
    public BzdConfigException(final String msg, final Exception ex) {
        super(msg, ex);
    }
}
