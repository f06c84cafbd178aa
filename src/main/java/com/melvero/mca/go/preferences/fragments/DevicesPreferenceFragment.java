/*
 * Shows the user's trusted devices and an item for authorising a new one. Loading starts a
 * trusted-device sign-in with a TrustedDevicesSessionCallback that holds the trusted-devices
 * category. The static loadDevices issues the device list request, and addDevicePreference appends
 * one clickable entry for a given device. refresh repeats the sign-in.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorPreference;
import com.melvero.mca.go.preferences.refresh.Refreshable;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.api.requests.account.DevicesRequest;
import com.melvero.mca.gvpclient.model.Device;

import java.util.regex.Pattern;

import sv.movistar.go.R;

/**
 * This class is a PreferenceFragment dealing with the user's trusted devices.
 * 
 */
public class DevicesPreferenceFragment extends BasePreferenceFragment implements Refreshable {

	/**
	 * Anchored only at the start: a string must begin with three digits, the first from 2 to 7,
	 * and may not begin with 306, 402 or 403. With matches() the string must be exactly those
	 * digits, while find() also accepts trailing text. So find() accepts 2501, but 306 and 812
	 * fail either way.
	 */
	static final Pattern DEVICE_ID_PATTERN = Pattern.compile("^(?!306)(?!402)(?!403)[234567][0-9]{2}");

	static final String TAG = DevicesPreferenceFragment.class.getSimpleName();

	/**
	 * Override to manage view creation.
	 *
	 * @see android.preference.PreferenceFragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.preferences_manage_devices);

		Preference preferenceTrustedCategory = findPreference("key_trusted_devices_category");
		preferenceTrustedCategory.setTitle(R.string.pref_category_trusted_devices);

		// Retrieve the trusted devices information list, and complete the preference layout with it
		loadTrustedDevices();

		// ---------- NEW DEVICE AUTHORIZATION -----------

		Preference preferenceNewDeviceCategory = findPreference("key_new_trusted_device_category");
		preferenceNewDeviceCategory.setTitle(R.string.pref_category_new_trusted_device);

		Preference preferenceNewDeviceAction = findPreference("key_new_trusted_device");
		preferenceNewDeviceAction.setTitle(R.string.pref_new_trusted_device);
		preferenceNewDeviceAction.setSummary(R.string.pref_new_trusted_device_summary);
		// The fragment is passed to NewDeviceClickListener twice, as it is to DeviceClickListener
		// below.
		preferenceNewDeviceAction.setOnPreferenceClickListener(new NewDeviceClickListener(this, this));
	}

	/**
	 * Retrieve the trusted devices information list, and complete the preference layout with it
	 */
	private void loadTrustedDevices() {
		// The cast requires key_trusted_devices_category to be a PreferenceCategory in
		// preferences_manage_devices.
		final PreferenceCategory trustedDevicesCategory = (PreferenceCategory) findPreference("key_trusted_devices_category");

		GVPClient.signInTrustedDevice(getActivity(), new TrustedDevicesSessionCallback(this, trustedDevicesCategory));
	}


	/* (non-Javadoc)
	 * @see com.melvero.mca.go.preferences.refresh.Refreshable#refresh()
	 */
	@Override
	public final void refresh() {

		// Runs the whole sign-in and device request chain again.
		loadTrustedDevices();
	}

	static void loadDevices(DevicesPreferenceFragment fragment, Session session, PreferenceCategory category) {
		GVPClient.executeWithListener(new DevicesRequest(session), new TrustedDevicesCallback(fragment, category));
	}

	/**
	 * Only appends a new entry, and removes no existing entries from the category. Each entry's
	 * click listener holds its own Device.
	 */
	static void addDevicePreference(DevicesPreferenceFragment fragment, Device device, PreferenceCategory category) {
		DecoratorPreference devicePreference = new DecoratorPreference(fragment.getActivity());
		devicePreference.setTitle(device.friendlyName);
		devicePreference.setOnPreferenceClickListener(new DeviceClickListener(fragment, device, fragment));
		category.addPreference(devicePreference);
	}
}
