package com.melvero.mca.gvpclient.model.type;

/**
 * Sort keys of the catalogue.
 */
public enum CatalogSortType {

	PUBLICATION_DATE("PublicationDate");

	private final String value;

	CatalogSortType(final String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
