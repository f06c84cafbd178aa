package com.melvero.mca.go.preferences.fragments;

import android.view.View;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Checks the user's current age rating in the list and makes Save start the PIN and save flow
 * for this user.
 */
final class RatingsLoadListener implements AgeRatingListener
{
	final AgeRatingPreferenceFragment fragment;

	RatingsLoadListener(AgeRatingPreferenceFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onUserLoaded(final User user)
	{
		AgeRating current = fragment.ratingAdapter.selectAge(user.minimumAgeRating);
		fragment.showRatingSummary(current);
		fragment.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgeRatingPreferenceFragment.requestSession(fragment, user);
			}
		});
	}

	@Override
	public void onError(ClientException exception)
	{
		ErrorToast.show(fragment, exception);
	}
}
