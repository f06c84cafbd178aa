package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;

/**
 * Content types: the ITaaS type of a pid, and the type names of cast content.
 */
public final class ContentTypes {

	/** Cast content type of a live event. */
	public static final String LIVE_EVENT = "liveEvent";

	private ContentTypes() {
	}

	/** The type whose code starts the pid ("MOV1234" is a movie); null if none does. */
	public static ItaasContentType typeOf(final String pid) {
		if (pid != null) {
			for (final ItaasContentType type : ItaasContentType.values()) {
				if (pid.startsWith(type.value())) {
					return type;
				}
			}
		}
		return null;
	}
}
