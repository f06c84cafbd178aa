package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;

import sv.movistar.go.R;

/**
 * The interested areas: whether push notifications are received. The switch is stored where
 * SharedPrefsStore.isEnabled reads it.
 */
public class NotificationsPreferenceFragment extends BasePreferenceFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("paytv_store");
		addPreferencesFromResource(R.xml.preferences_notifications);
	}
}
