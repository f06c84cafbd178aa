/*
 * Takes the current parental PIN the user typed and passes it to
 * AgeRatingPreferenceFragment.checkParentalPin, together with the session and the chosen rating.
 * That step checks the PIN with the service. This listener keeps only the three values fixed at
 * construction.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.AgeRating;

/**
 * The existing PIN was entered: it is checked with the service.
 */
final class PinListener implements PinDialogPreference.OnPinListener
{
	final AgeRatingPreferenceFragment fragment;
	final Session session;
	final AgeRating rating;

	PinListener(AgeRatingPreferenceFragment fragment, Session session, AgeRating rating)
	{
		this.fragment = fragment;
		this.session = session;
		this.rating = rating;
	}

	@Override
	public void onPin(String pin)
	{
		AgeRatingPreferenceFragment.checkParentalPin(fragment, session, rating, pin);
	}
}
