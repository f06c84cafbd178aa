package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A right of the user to watch a catalogue item, up to a quality and a date.
 */
public class UserRight {

	@Key("CatalogItemId")
	public long catalogItemId;
	/** A product type value. */
	@Key("CatalogItemType")
	public long catalogItemType;
	@Key("Quality")
	public int quality;
	/** Server time in seconds. */
	@Key("EndDate")
	public long endDate;

	@Override
	public String toString() {
		return "UserRight [catalogItemId=" + catalogItemId + ", catalogItemType=" + catalogItemType + ", quality="
				+ quality + ", endDate=" + endDate + "]";
	}
}
