/*
 * Turns colour strings into ARGB ints. Null or empty input, and anything Color.parseColor rejects,
 * gives an internal null, which parse maps to the caller's default, parseColor to transparent, and
 * isColor to false.
 */
package com.uzmap.pkg.common.util;

import android.graphics.Color;

/**
 * Colours as pages write them: #rgb, #rrggbb, #aarrggbb or a colour name.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Transparent when color is not a colour.
     */
    public static int parseColor(String color) {
        return parse(color, Color.TRANSPARENT);
    }

    public static int parse(String color, int defColor) {
        Integer parsed = toColor(color);
        return parsed != null ? parsed : defColor;
    }

    public static boolean isColor(String color) {
        return toColor(color) != null;
    }

    private static Integer toColor(String color) {
        if (StringUtil.isEmpty(color)) {
            return null;
        }
        // Surrounding spaces are trimmed before parsing.
        String c = color.trim();
        // Color.parseColor has no three-digit form, so #rgb is widened by doubling each digit, for
        // example #f80 to #ff8800.
        if (c.length() == 4 && c.charAt(0) == '#') {
            c = new String(new char[]{'#', c.charAt(1), c.charAt(1), c.charAt(2), c.charAt(2),
                    c.charAt(3), c.charAt(3)});
        }
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
