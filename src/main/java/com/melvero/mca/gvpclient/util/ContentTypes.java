package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;

/**
 * ITaaS content type of a pid.
 */
public final class ContentTypes {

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
