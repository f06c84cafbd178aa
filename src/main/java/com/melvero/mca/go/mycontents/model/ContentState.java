package com.melvero.mca.go.mycontents.model;

/**
 * The lists of My TV that the user tag cache keeps.
 */
public enum ContentState {
	WATCHED,
	FOLLOW,
	WISHLIST,
	TRANSACTIONAL,
	CURRENT_EPISODES
}
