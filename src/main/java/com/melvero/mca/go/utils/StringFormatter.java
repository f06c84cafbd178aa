package com.melvero.mca.go.utils;

import java.util.Locale;

/**
 * Fills a string resource's pattern ("%s", "%1$s"...) with its arguments.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(String pattern, Object... args) {
        return String.format(Locale.getDefault(), pattern, args);
    }
}
