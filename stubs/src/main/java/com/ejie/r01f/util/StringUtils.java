// Stand-in for the R01F framework class com.ejie.r01f.util.StringUtils (not served by any registry):
// only the members this project calls.
package com.ejie.r01f.util;

public class StringUtils {

    /** Pads the string on the right with the character up to the given length. */
    public static String rPadWithChar(String str, char ch, int length) {
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        while (sb.length() < length) sb.append(ch);
        return sb.toString();
    }
}
