package com.melvero.mca.go.utils;

import java.util.Locale;

/**
 * Fills a message pattern. Borrowed smallest version (helper "detail" owns utils).
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** The pattern with its placeholder filled; a pattern that doesn't fit is returned as it is. */
    public static String format(String pattern, Object arg) {
        try {
            return String.format(Locale.getDefault(), pattern, arg);
        } catch (RuntimeException e) {
            return pattern;
        }
    }
}
