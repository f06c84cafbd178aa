package com.melvero.mca.gvpclient.model.interfaces;

/**
 * A channel as lists show it: id, title and image.
 */
public interface ChannelItem extends Item {

	String getTitle();

	String getChannelImageUrl();
}
