/*
 * Small string helpers: an empty test that counts null as empty, an escaper for text placed inside
 * JavaScript string literals, and a generator of random letter strings.
 */
package com.uzmap.pkg.common.util;

import java.util.Random;

public final class StringUtil {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final Random random = new Random();

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Escapes backslashes, quotes and line breaks, so the text can stand inside a single- or
     * double-quoted JS literal.
     */
    public static String escape(String s) {
        // s must not be null. For example, the text a"b followed by a newline becomes a\"b\n.
        // U+2028 and U+2029 are escaped too, because they count as line breaks in JavaScript
        // source.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                case '\'':
                case '"':
                    sb.append('\\').append(c);
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * length random ASCII letters.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 52 letters using the shared Random. A
            // length of 0 gives an empty string, and a negative length throws from the
            // StringBuilder constructor.
            sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }
}
