/*
 * Describes one subtitle track and its language, built either from JSON via the @Key fields or
 * from an ItaasContent through getSubtitle.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasContent;

import java.io.Serializable;

public class Subtitle implements Serializable {

	// Attributes
	@Key("ID")
	public long id;
	@Key("Language")
	public Language language;
	@Key("URL")
	public String url;
	@Key("Extension")
	public String extension;

	public Subtitle() {
	}

	/**
	 * The same id is given to the subtitle and to its language.
	 */
	public Subtitle(final int id, final String code) {
		this.id = id;
		language = new Language(id, code);
	}

	public static Subtitle getSubtitle(final ItaasContent content) {
		Subtitle subtitle = null;
		// Returns null when content or its pid is null.
		if ((content != null) && (content.pid != null)) {
			subtitle = new Subtitle();
			subtitle.id = ItaasUtils.parseId(content.pid);
			// The content title is taken as the file extension, and its shortDescription as the
			// language title.
			subtitle.extension = content.title;
			subtitle.url = content.url;
			subtitle.language = new Language();
			subtitle.language.code = content.languageCode;
			subtitle.language.title = content.shortDescription;
		}
		return subtitle;
	}

	@Override
	public String toString() {
		return "Subtitle [id=" + id + ", language=" + language + "]";
	}

}
