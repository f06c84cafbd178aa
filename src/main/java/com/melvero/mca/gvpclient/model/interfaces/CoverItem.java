package com.melvero.mca.gvpclient.model.interfaces;

/**
 * An item shown as a cover: its id and its cover image.
 */
public interface CoverItem extends Item {

	String getCoverImageUrl();
}
