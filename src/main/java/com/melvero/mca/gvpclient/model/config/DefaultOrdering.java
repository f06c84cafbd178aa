package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * This class contains the parsed keyvalues about DEFAULT_ORDERINGS.
 */
public class DefaultOrdering {

	@Key("ORDERINGS")
	public List<OrderDefinition> orderings;

	@Override
	public String toString() {
		return "DefaultOrdering [orderings=" + orderings + "]";
	}
}
