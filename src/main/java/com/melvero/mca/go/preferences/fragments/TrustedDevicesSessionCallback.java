/*
 * Links sign-in to device loading. Once a session is ready, it calls
 * DevicesPreferenceFragment.loadDevices for the same fragment and category.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.PreferenceCategory;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * With the session, requests the trusted devices for the category.
 */
final class TrustedDevicesSessionCallback implements SessionListener
{
	final DevicesPreferenceFragment fragment;
	final PreferenceCategory category;

	TrustedDevicesSessionCallback(DevicesPreferenceFragment fragment, PreferenceCategory category)
	{
		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public void onSessionReady(Session session)
	{
		DevicesPreferenceFragment.loadDevices(fragment, session, category);
	}

	@Override
	public void onError(ClientException e)
	{
		// If the session cannot be obtained, a toast is shown and no devices are requested.
		ErrorToast.show(fragment, e);
	}
}
