/*
 * Holds two static string helpers. convertTokener replaces every space with the character in
 * SEPARATOR_CHAR and deletes every comma. getConvertText joins newline-separated pieces with
 * single spaces.
 */
package guitools.util;

import java.util.StringTokenizer;

/**
 * This class provides some string convert methods.
 */

public class StringTokenTools {
    private static final String LINE_DELIMITER = "\n";
    private static final char SEPARATOR_CHAR = (char) 7;

    // replace ' ' with SEPARATOR_CHAR and remove all ",".
    public static final String convertTokener(String tokenString) {
        // Null or empty input yields "" rather than null. For example, "a, b" first becomes "a," +
        // SEPARATOR_CHAR + "b" and then loses its comma.
        String tempStr = "";
        if (tokenString != null && !tokenString.equals("")) {
            String value = tokenString.replace(' ', SEPARATOR_CHAR);

            while (value.indexOf(",") != -1) {
                tempStr += value.substring(0, value.indexOf(','));
                value = value.substring(value.indexOf(',') + 1);
            }
            tempStr += value;
        }
        return tempStr;
    }

    // convert line change characters to ' ' and trim string.
    public static final String getConvertText(String text) {
        String txt = text;
        // Text without "\n", null included, is returned unchanged. StringTokenizer skips empty
        // pieces, so "a\n\nb" gives "a b", and trim removes the trailing space.
        if (null != text && (text.indexOf(LINE_DELIMITER) > -1)) {
            StringBuffer sbuf = new StringBuffer("");
            StringTokenizer token = new StringTokenizer(text, LINE_DELIMITER);
            int size = token.countTokens();
            for (int i = 0; i < size; i++) {
                sbuf.append(token.nextElement() + " ");
            }
            txt = sbuf.toString().trim();
        }
        return txt;
    }
}
