package com.melvero.mca.gvpclient.model.type;

/**
 * What a channel's next level shows (ITaaS nextlevel).
 */
public enum NextLevelType {

	UNKNOWN(0), CONTENTS(1), CATEGORIES(2);

	private final int value;

	NextLevelType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
