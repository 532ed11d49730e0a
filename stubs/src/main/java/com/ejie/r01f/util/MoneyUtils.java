// Stand-in for the R01F framework class com.ejie.r01f.util.MoneyUtils (not served by any
// registry): only the members this project calls.
package com.ejie.r01f.util;

public class MoneyUtils {

    /** An amount in euros as a whole number of cents, rounded to the cent. */
    public static long getCenteuros(double euros) {
        return Math.round(euros * 100);
    }
}
