/*
 * Fills a preference category with the trusted devices returned by the service. Each device
 * becomes one row through DevicesPreferenceFragment.addDevicePreference.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.PreferenceCategory;

import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.List;

/**
 * Replaces the category's rows with one row per trusted device.
 */
final class TrustedDevicesCallback extends ResponseCallback<List<Device>>
{
	final DevicesPreferenceFragment fragment;
	final PreferenceCategory category;

	TrustedDevicesCallback(DevicesPreferenceFragment fragment, PreferenceCategory category)
	{
		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public void onSuccess(List<Device> devices)
	{
		// The response can arrive after the fragment has been detached; in that case the category
		// is left untouched.
		if (fragment.getActivity() == null)
			return;
		// Existing rows are removed first, so a reload replaces the list instead of adding to it.
		// A null list leaves the category empty.
		category.removeAll();
		if (devices != null)
			for (Device device : devices)
				DevicesPreferenceFragment.addDevicePreference(fragment, device, category);
	}

	@Override
	public void onError(ClientException e)
	{
		ErrorToast.show(fragment, e);
	}
}
