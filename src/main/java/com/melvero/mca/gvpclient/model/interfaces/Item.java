package com.melvero.mca.gvpclient.model.interfaces;

/**
 * Anything the server identifies by a numeric id.
 */
public interface Item {

	long getId();
}
