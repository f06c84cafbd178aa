package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.CatalogItemType;

/**
 * A banner that leads to a catalogue item.
 */
public interface BannerItem {

	long getBannerId();

	CatalogItemType getCatalogItemType();
}
