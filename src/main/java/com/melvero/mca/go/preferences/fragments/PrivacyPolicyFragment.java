package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;

import sv.movistar.go.R;

/**
 * The privacy policy text.
 */
public class PrivacyPolicyFragment extends BasePreferenceFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_privacy_policy);
	}
}
