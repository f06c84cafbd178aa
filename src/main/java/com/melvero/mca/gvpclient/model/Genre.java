/*
 * A catalogue genre parsed from the service's ID and Name keys, with a printable toString.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * A genre of the catalogue.
 */
public class Genre implements Serializable {

	@Key("ID")
	public long id;
	@Key("Name")
	public String name;

	@Override
	public String toString() {
		return "Genre [id=" + id + ", name=" + name + "]";
	}
}
