package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A trusted device of the account: its device id and the name the user knows it by.
 */
public class Device {

	@Key("ID")
	public String id;
	@Key("FriendlyName")
	public String friendlyName;

	@Override
	public String toString() {
		return "Device [id=" + id + ", friendlyName=" + friendlyName + "]";
	}
}
