package com.melvero.mca.gvpclient.model.type;

/**
 * Sort keys of the catalogue.
 */
public enum CatalogSortType {

	PUBLICATION_DATE
}
