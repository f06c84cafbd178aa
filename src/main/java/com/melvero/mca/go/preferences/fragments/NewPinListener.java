/*
 * Takes a newly typed parental PIN and hands it, with the session and the chosen rating, to
 * AgeRatingPreferenceFragment.showConfirmPinDialog. That step asks for the PIN a second time
 * before anything is sent. Nothing is checked here.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.AgeRating;

/**
 * A new PIN was entered: asks for it again to confirm it.
 */
final class NewPinListener implements PinDialogPreference.OnPinListener
{
	final AgeRatingPreferenceFragment fragment;
	final Session session;
	final AgeRating rating;

	NewPinListener(AgeRatingPreferenceFragment fragment, Session session, AgeRating rating)
	{
		this.fragment = fragment;
		this.session = session;
		this.rating = rating;
	}

	@Override
	public void onPin(String pin)
	{
		AgeRatingPreferenceFragment.showConfirmPinDialog(fragment, session, rating, pin);
	}
}
