package com.melvero.mca.media.util;

import java.util.Locale;

/**
 * Text helpers for track labels.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /**
     * The language's name in the device language ("en" gives "English"); the code itself when
     * the language is unknown.
     */
    public static String toDisplayName(String langCode) {
        String name = new Locale(langCode).getDisplayLanguage();
        return name == null || name.isEmpty() ? langCode : name;
    }
}
