package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * One suggestion of the recommender's autocomplete: the completed term.
 */
public class Hit {

	@Key("hit")
	public String hit;
}
