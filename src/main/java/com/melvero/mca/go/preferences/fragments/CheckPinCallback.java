/*
 * Handles the server's answer to a PIN check made for a picked age rating. A true answer passes
 * the session, rating and PIN to saveAgeRating. Any other answer reopens the PIN dialog with the
 * wrong-PIN message, and a request error is shown as a toast.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import sv.movistar.go.R;

/**
 * The right PIN saves the rating; a wrong one asks for the PIN again.
 */
final class CheckPinCallback extends ResponseCallback<Boolean>
{
	final AgeRatingPreferenceFragment fragment;
	final Session session;
	final AgeRating rating;
	/**
	 * The PIN that was checked, kept so that the save can send the same PIN.
	 */
	final String pin;

	CheckPinCallback(AgeRatingPreferenceFragment fragment, Session session, AgeRating rating, String pin)
	{
		this.fragment = fragment;
		this.session = session;
		this.rating = rating;
		this.pin = pin;
	}

	@Override
	public void onSuccess(Boolean valid)
	{
		// Boolean.TRUE.equals treats a null answer the same as false. The retry dialog opens only
		// while the fragment still has an activity.
		if (Boolean.TRUE.equals(valid))
			AgeRatingPreferenceFragment.saveAgeRating(fragment, session, rating, pin);
		else if (fragment.getActivity() != null)
			AgeRatingPreferenceFragment.showPinDialog(fragment, session, rating, R.string.pref_parental_pin_wrong);
	}

	@Override
	public void onError(ClientException e)
	{
		ErrorToast.show(fragment, e);
	}
}
