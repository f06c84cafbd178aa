package com.melvero.mca.gvpclient.model.interfaces;

/**
 * A VoD product that a detail can be opened for.
 */
public interface VoDItem extends Item {

	long getProductTypeId();

	String getTitle();
}
