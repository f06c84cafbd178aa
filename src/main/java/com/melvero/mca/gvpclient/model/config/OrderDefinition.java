package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * One catalogue ordering offered to the user; the id indexes the ordering titles.
 */
public class OrderDefinition {

	@Key("ID")
	public int id;

	/** The catalogue's orderBy value, such as "PublicationDate:desc". */
	@Key("VALUE")
	public String value;

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return "OrderDefinition [id=" + id + ", value=" + value + "]";
	}
}
