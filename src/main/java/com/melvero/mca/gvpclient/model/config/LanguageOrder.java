/*
 * Holds the audio and subtitle language order values from the parsed configuration as raw strings,
 * each null when its key is absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * This class contains the parsed keyvalues about LanguageOrder
 */
public class LanguageOrder {
	public static final int UNDEFINED_INT = -1;
	
	@Key("AUDIO")
	public String  audio;
	
	@Key("SUBTITLE")
	public String  subtitle;
	
	
	@Override
	public String toString() {
		return "LanguageOrder [ audio=" + audio + ", subtitle=" + subtitle + "]";
	}
}
