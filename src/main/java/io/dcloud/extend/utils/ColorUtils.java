/*
 * Converts a hex color string into a packed ARGB int. It accepts #RGB, #ARGB, #RRGGBB and
 * #AARRGGBB; short forms are widened to eight digits before a single hex parse, and any other
 * length or a missing '#' yields the caller's default.
 */
package io.dcloud.extend.utils;

public class ColorUtils {

    public static int parse(String colorString) {
        // A string in none of the accepted forms yields 0, which is fully transparent black.
        return parse(colorString, 0);
    }

    public static int parse(String colorString, int defaultColor) {
        int len = 0;
        if ( colorString != null ) {
            len = colorString.length();
        }

        if ((len == 4 || len == 5 || len == 7 || len == 9)
                && (colorString.charAt(0) == '#')) {

            // handle short color format (#f0f)
            if (len == 4) {
                // prepend an opaque alpha: #f0f becomes #ff0f
                colorString = String.format("#f%s", colorString.substring(1));
                len = colorString.length();
            }

            // expand #fccc to #ffcccccc
            if (len == 5) {
                char v0 = colorString.charAt(1);
                char v1 = colorString.charAt(2);
                char v2 = colorString.charAt(3);
                char v3 = colorString.charAt(4);
                colorString = String.format(
                        "#%c%c%c%c%c%c%c%c",
                        v0, v0, v1, v1, v2, v2, v3, v3
                                            );
                len = colorString.length();
            }

            // The value is parsed as a long so eight digits with a high alpha still fit.
            // Characters that are not hex digits throw NumberFormatException here rather than
            // returning the default.
            long color = Long.parseLong(colorString.substring(1), 16);

            if (len == 7) {
                // no alpha was provided, make the color opaque
                color = color | 0x00000000ff000000L;
            }

            // Example: #336699 parses to 0x336699, becomes 0xff336699 with the opaque alpha, and
            // the cast to int keeps all 32 bits, giving a negative int.
            return (int) color;

        } else {
            return defaultColor;
        }
    }
}
