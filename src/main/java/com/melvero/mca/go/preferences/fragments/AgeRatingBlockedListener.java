package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Shows on the age-rating entry that contents are blocked when the user has an age rating, then
 * lets the fragment subscribe again on its next resume or refresh.
 */
final class AgeRatingBlockedListener implements AgeRatingListener
{
	final MainPreferenceFragment fragment;
	final Preference preference;
	final String summary;

	AgeRatingBlockedListener(MainPreferenceFragment fragment, Preference preference, String summary)
	{
		this.fragment = fragment;
		this.preference = preference;
		this.summary = summary;
	}

	@Override
	public void onUserLoaded(User user)
	{
		preference.setSummary(user.minimumAgeRating > 0 ? summary : null);
		MainPreferenceFragment.clearAgeRatingListener(fragment);
	}

	@Override
	public void onError(ClientException exception)
	{
		MainPreferenceFragment.clearAgeRatingListener(fragment);
	}
}
