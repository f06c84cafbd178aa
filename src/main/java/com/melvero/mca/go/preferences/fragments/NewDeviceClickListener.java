/*
 * Registers this device as trusted when its preference row is tapped. The tap signs in through
 * GVPClient.signInTrustedDevice with this object as the session listener. Once the session is
 * ready, an AddDeviceRequest is sent with the device name taken from the session's config. Its
 * result goes to a DeviceChangeCallback that shares the same fragment and refreshable.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.go.preferences.refresh.Refreshable;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.api.requests.account.AddDeviceRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Makes this device a trusted one, under its device name, then refreshes the list.
 */
final class NewDeviceClickListener implements Preference.OnPreferenceClickListener, SessionListener
{
	final DevicesPreferenceFragment fragment;
	final Refreshable refreshable;

	NewDeviceClickListener(DevicesPreferenceFragment fragment, Refreshable refreshable)
	{
		this.fragment = fragment;
		this.refreshable = refreshable;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		GVPClient.signInTrustedDevice(fragment.getActivity(), this);
		// Returning true tells the preference that the click was handled.
		return true;
	}

	@Override
	public void onSessionReady(Session session)
	{
		GVPClient.executeWithListener(new AddDeviceRequest(session, session.config.getDeviceName()), new DeviceChangeCallback(fragment, refreshable));
	}

	@Override
	public void onError(ClientException e)
	{
		// A failure to get the session shows a toast and sends no request.
		ErrorToast.show(fragment, e);
	}
}
