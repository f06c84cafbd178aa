package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.io.Serializable;

/**
 * A user tag on a content, such as favourite or watched, and whether it is set.
 */
public class Tag implements Serializable {

	/** A {@link TagType} value. */
	@Key("Type")
	public int type;
	@Key("Value")
	public boolean value;

	public TagType type() {
		return TagType.fromInt(type);
	}

	@Override
	public String toString() {
		return "Tag [type=" + type + ", value=" + value + "]";
	}
}
