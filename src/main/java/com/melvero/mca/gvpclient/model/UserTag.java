package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A tag that the user put on a content (watched, followed, wishlist...).
 */
public class UserTag {

	@Key("TaggedContentID")
	public long taggedContentID;
	@Key("TagType")
	public int tagType;
	/** The tagged content's title, as the server gives it with the tag (My TV's lists show it). */
	@Key("Title")
	public String title;

	@Override
	public boolean equals(Object other) {
		return other instanceof UserTag && ((UserTag) other).taggedContentID == taggedContentID
				&& ((UserTag) other).tagType == tagType;
	}

	@Override
	public int hashCode() {
		return (int) taggedContentID * 31 + tagType;
	}

	@Override
	public String toString() {
		return "UserTag [taggedContentID=" + taggedContentID + ", tagType=" + tagType + "]";
	}
}
