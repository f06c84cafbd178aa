package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A tag of the user on a content, as the user's tag lists return it.
 */
public class UserTag {

	@Key("TaggedContentID")
	public long taggedContentID;
	/** A TagType value. */
	@Key("TagType")
	public int tagType;

	@Override
	public String toString() {
		return "UserTag [taggedContentID=" + taggedContentID + ", tagType=" + tagType + "]";
	}
}
