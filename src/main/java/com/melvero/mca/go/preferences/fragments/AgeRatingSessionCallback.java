package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import sv.movistar.go.R;

/**
 * With the session, asks for the parental PIN (the existing one, or a new one when the user has
 * none yet) before the picked rating is saved.
 */
final class AgeRatingSessionCallback implements SessionListener
{
	final AgeRatingPreferenceFragment fragment;
	final User user;

	AgeRatingSessionCallback(AgeRatingPreferenceFragment fragment, User user)
	{
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public void onSessionReady(Session session)
	{
		if (fragment.getActivity() == null || fragment.ratingAdapter.getSelected() == null)
			return;
		if (user.parentalPinSet)
			AgeRatingPreferenceFragment.showPinDialog(fragment, session, fragment.ratingAdapter.getSelected(), R.string.pref_parental_pin_message);
		else
			AgeRatingPreferenceFragment.showNewPinDialog(fragment, session, fragment.ratingAdapter.getSelected(), R.string.pref_new_parental_pin_message);
	}

	@Override
	public void onError(ClientException e)
	{
		ErrorToast.show(fragment, e);
	}
}
