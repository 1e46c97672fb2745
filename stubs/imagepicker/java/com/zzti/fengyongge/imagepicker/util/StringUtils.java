/*
 * Stand-in for the image-picker library com.zzti.fengyongge:imagepicker, which no registry serves:
 * written for this app from its callers, with only what the app uses.
 */
package com.zzti.fengyongge.imagepicker.util;

public class StringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0;
    }
}
