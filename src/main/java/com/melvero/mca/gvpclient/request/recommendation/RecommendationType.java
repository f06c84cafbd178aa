package com.melvero.mca.gvpclient.request.recommendation;

/**
 * Kind of recommendation asked for; each has its own ITaaS endpoint.
 */
public enum RecommendationType {

	RECOMM("recomm");

	private final String endpoint;

	RecommendationType(final String endpoint) {
		this.endpoint = endpoint;
	}

	public String endpoint() {
		return endpoint;
	}
}
