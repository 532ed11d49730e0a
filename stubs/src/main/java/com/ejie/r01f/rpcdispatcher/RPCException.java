// Stand-in for the R01F framework class com.ejie.r01f.rpcdispatcher.RPCException (not served by
// any registry).
package com.ejie.r01f.rpcdispatcher;

import com.ejie.r01f.exceptions.R01FBaseException;

@SuppressWarnings("serial")
public class RPCException extends R01FBaseException {
    public RPCException(final String msg) {
        super(msg);
    }
}
