package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.AgeRating;

import sv.movistar.go.R;

/**
 * The new PIN was entered again: when both match it is set, otherwise a new PIN is asked for.
 */
final class ConfirmPinListener implements PinDialogPreference.OnPinListener
{
	final AgeRatingPreferenceFragment fragment;
	final String pin;
	final Session session;
	final AgeRating rating;

	ConfirmPinListener(AgeRatingPreferenceFragment fragment, String pin, Session session, AgeRating rating)
	{
		this.fragment = fragment;
		this.pin = pin;
		this.session = session;
		this.rating = rating;
	}

	@Override
	public void onPin(String confirmed)
	{
		if (pin.length() > 0 && pin.equals(confirmed))
			AgeRatingPreferenceFragment.setParentalPin(fragment, session, rating, pin);
		else
			AgeRatingPreferenceFragment.showNewPinDialog(fragment, session, rating, R.string.pref_parental_pin_mismatch);
	}
}
