package com.melvero.mca.gvpclient.model.itaas;

/**
 * ITaaS content types: the prefix of a pid and the value of the contentTypes filter.
 */
public enum ItaasContentType {

	MOVIE("MOV"),
	SERIE("SER"),
	LIVESCHEDULE("LSC"),
	PERSON("PER");

	private final String value;

	ItaasContentType(final String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
