package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * The recommender's autocomplete answer: its suggestions, best first.
 */
public class Autocomplete {

	@Key("hits")
	public List<Hit> hits;
}
