package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * The distributor (studio or provider) of a content.
 */
public class Distributor implements Serializable {

	@Key("ID")
	public long id;
	@Key("Title")
	public String title;

	@Override
	public String toString() {
		return "Distributor [id=" + id + ", title=" + title + "]";
	}
}
