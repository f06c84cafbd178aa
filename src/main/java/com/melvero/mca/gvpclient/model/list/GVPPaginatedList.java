package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * One page of a list answer: the items of the page and the total number of items on the server.
 */
public class GVPPaginatedList<T> {

	@Key("Count")
	public int count;
	@Key("List")
	public List<T> list;

	@Override
	public String toString() {
		return "GVPPaginatedList [count=" + count + ", list=" + list + "]";
	}
}
