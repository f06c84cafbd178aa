/*
 * Writes the loaded user's id into the summary of one preference on the About screen. If loading
 * the user fails, a toast is shown instead.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Fills the About screen's user entry with the user's id once the user is loaded.
 */
final class UserSummaryListener implements AgeRatingListener
{
	final AboutPreferenceFragment fragment;
	final Preference preference;

	UserSummaryListener(AboutPreferenceFragment fragment, Preference preference)
	{
		this.fragment = fragment;
		this.preference = preference;
	}

	@Override
	public void onUserLoaded(User user)
	{
		// String.valueOf gives the id's text form, so the summary shows the bare id with no label.
		preference.setSummary(String.valueOf(user.id));
	}

	@Override
	public void onError(ClientException exception)
	{
		ErrorToast.show(fragment, exception);
	}
}
