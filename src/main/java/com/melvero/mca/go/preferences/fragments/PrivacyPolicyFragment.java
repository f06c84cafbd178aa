package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.config.KeyValues;

import sv.movistar.go.R;

/**
 * The privacy policy text: the operator's (PRIVACY_POLICY of the key values' default settings),
 * or the app's own when the service sets none.
 */
public class PrivacyPolicyFragment extends BasePreferenceFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_privacy_policy);
		final KeyValues values = ClientConfig.getKeyValues();
		if (values != null && values.android != null && values.android.defaultSettings != null
				&& values.android.defaultSettings.privacyPolicy != null)
		{
			findPreference("key_privacy_policy_text").setSummary(values.android.defaultSettings.privacyPolicy);
		}
	}
}
