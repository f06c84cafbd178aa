/*
 * A subscription of the user parsed from the service's ID and Name keys; toString shows both.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A subscription the user holds.
 */
public class Subscription {

	@Key("ID")
	public long id;
	@Key("Name")
	public String name;

	@Override
	public String toString() {
		return "Subscription [id=" + id + ", name=" + name + "]";
	}
}
