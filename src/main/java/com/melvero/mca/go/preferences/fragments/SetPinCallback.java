/*
 * Continues the age-rating flow once the request that sets a new PIN succeeds. It calls
 * AgeRatingPreferenceFragment.saveAgeRating with the session, the rating and the same PIN this
 * callback was built with.
 */
package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * The new PIN is set: the rating is saved with it.
 */
final class SetPinCallback extends ResponseCallback<Boolean>
{
	final AgeRatingPreferenceFragment fragment;
	final Session session;
	final AgeRating rating;
	final String pin;

	SetPinCallback(AgeRatingPreferenceFragment fragment, Session session, AgeRating rating, String pin)
	{
		this.fragment = fragment;
		this.session = session;
		this.rating = rating;
		this.pin = pin;
	}

	@Override
	public void onSuccess(Boolean done)
	{
		// The Boolean result is not inspected, so every success response moves on to saving the
		// rating.
		AgeRatingPreferenceFragment.saveAgeRating(fragment, session, rating, pin);
	}

	@Override
	public void onError(ClientException e)
	{
		// A failure only shows a toast, which ends the flow here.
		ErrorToast.show(fragment, e);
	}
}
