// Stand-in for the R01F framework class com.ejie.r01f.util.StringUtils (not served by any registry):
// only the members this project calls.
package com.ejie.r01f.util;

import java.util.Map;

public class StringUtils {

    /** Pads the string on the right with the character up to the given length. */
    public static String rPadWithChar(String str, char ch, int length) {
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        while (sb.length() < length) sb.append(ch);
        return sb.toString();
    }

    /**
     * The template with each variable written between two markers (as $NAME$) replaced by its
     * value in the map; a variable that is not in the map is left as it is.
     */
    public static String replaceVariableValues(String template, char marker, Map variables) {
        if (template == null) return null;
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        while (pos < template.length()) {
            int start = template.indexOf(marker, pos);
            int end = start < 0 ? -1 : template.indexOf(marker, start + 1);
            if (end < 0) {
                sb.append(template, pos, template.length());
                break;
            }
            String name = template.substring(start + 1, end);
            if (variables.containsKey(name)) {
                sb.append(template, pos, start).append(variables.get(name));
                pos = end + 1;
            } else {
                sb.append(template, pos, end);
                pos = end;
            }
        }
        return sb.toString();
    }
}
