// Stand-in for the R01F framework logger com.ejie.r01f.log.R01FLog (not served by any registry):
// hands logging to java.util.logging.
package com.ejie.r01f.log;

import java.util.logging.Logger;

public class R01FLog {

    /** The logger of that name. */
    public static Logger to(String name) {
        return Logger.getLogger(name);
    }
}
