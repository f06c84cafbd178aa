/*
 * One object serves as three listeners in turn. A click on the device's entry opens a confirm
 * dialog with this object as the positive button's listener. That button signs in as a trusted
 * device, again with this object as the listener. The ready session then sends RemoveDeviceRequest
 * for the device, and DeviceChangeCallback turns the answer into a list refresh or an error toast.
 * Cancel has no listener, so nothing is sent.
 */
package com.melvero.mca.go.preferences.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import com.melvero.mca.go.preferences.refresh.Refreshable;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.api.requests.account.RemoveDeviceRequest;
import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import sv.movistar.go.R;

/**
 * Asks whether to remove the trusted device; on yes removes it and refreshes the list.
 */
final class DeviceClickListener implements Preference.OnPreferenceClickListener, DialogInterface.OnClickListener, SessionListener
{
	final DevicesPreferenceFragment fragment;
	final Device device;
	final Refreshable refreshable;

	DeviceClickListener(DevicesPreferenceFragment fragment, Device device, Refreshable refreshable)
	{
		this.fragment = fragment;
		this.device = device;
		this.refreshable = refreshable;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle(device.friendlyName)
				.setMessage(R.string.pref_remove_trusted_device_message)
				.setPositiveButton(R.string.pref_remove_trusted_device, this)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
		// True marks the click as handled.
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Registered only on the positive button, so which is always BUTTON_POSITIVE here.
		GVPClient.signInTrustedDevice(fragment.getActivity(), this);
	}

	@Override
	public void onSessionReady(Session session)
	{
		// Uses the id of the device captured at construction, with the session just obtained.
		GVPClient.executeWithListener(new RemoveDeviceRequest(session, device.id), new DeviceChangeCallback(fragment, refreshable));
	}

	@Override
	public void onError(ClientException e)
	{
		// Covers sign-in failures only; errors from the removal itself reach DeviceChangeCallback.
		ErrorToast.show(fragment, e);
	}
}
