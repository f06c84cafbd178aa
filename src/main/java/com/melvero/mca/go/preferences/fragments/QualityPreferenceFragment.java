package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;

import sv.movistar.go.R;

/**
 * The player quality switches, in the default preferences where QualityPreferences reads them.
 */
public class QualityPreferenceFragment extends BasePreferenceFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_quality);
	}
}
