package com.melvero.mca.media.util;

import java.util.Locale;

/**
 * Text helpers for media tracks.
 */
public final class LanguageNames {

	private LanguageNames() {
	}

	/**
	 * The name of a language code in the device language, such as "English" for "en". A null code
	 * gives "", and an unknown code is returned as it is.
	 */
	public static String toDisplayName(final String langCode) {
		return (langCode == null) ? "" : new Locale(langCode).getDisplayLanguage();
	}
}
