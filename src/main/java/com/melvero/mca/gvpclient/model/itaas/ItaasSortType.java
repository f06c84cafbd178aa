/*
 * Maps client catalogue sort keys to the ITaaS orderBy field name.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.type.CatalogSortType;

/**
 * ITaaS orderBy field names.
 */
public enum ItaasSortType {

	PUBLICATION_DATE("publicationdate");

	private final String value;

	ItaasSortType(final String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	/**
	 * Returns PUBLICATION_DATE for any argument, null included, because CatalogSortType has only
	 * that one key.
	 */
	public static ItaasSortType fromCatalogSortType(final CatalogSortType type) {
		return PUBLICATION_DATE;
	}
}
