// Stand-in for the R01F framework class com.ejie.r01f.util.NumberUtils (not served by any
// registry): only the members this project calls.
package com.ejie.r01f.util;

public class NumberUtils {

    /** True when the string is made only of digits (at least one). */
    public static boolean isNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
