package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.go.preferences.refresh.Refreshable;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * The answer to adding or removing a trusted device: the list is refreshed, or the error shown.
 */
final class DeviceChangeCallback extends ResponseCallback<Boolean>
{
	final DevicesPreferenceFragment fragment;
	final Refreshable refreshable;

	DeviceChangeCallback(DevicesPreferenceFragment fragment, Refreshable refreshable)
	{
		this.fragment = fragment;
		this.refreshable = refreshable;
	}

	@Override
	public void onSuccess(Boolean changed)
	{
		refreshable.refresh();
	}

	@Override
	public void onError(ClientException e)
	{
		ErrorToast.show(fragment, e);
	}
}
