package com.melvero.mca.go.preferences.fragments;

import android.widget.Toast;

import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import sv.movistar.go.R;

/**
 * The rating is saved: the loaded user (and its cached answer) is dropped, so the screens read the
 * new rating and PIN state back from the server.
 */
final class SaveAgeRatingCallback extends ResponseCallback<Boolean>
{
	final AgeRatingPreferenceFragment fragment;
	final AgeRating rating;

	SaveAgeRatingCallback(AgeRatingPreferenceFragment fragment, AgeRating rating)
	{
		this.fragment = fragment;
		this.rating = rating;
	}

	@Override
	public void onSuccess(Boolean saved)
	{
		GVPSpiceService.clearCache();
		ContentNotifier.reset();
		if (fragment.getActivity() == null)
			return;
		fragment.saveButton.setEnabled(false);
		Toast.makeText(fragment.getActivity(), R.string.pref_age_rating_saved, Toast.LENGTH_SHORT).show();
		fragment.loadRatings();
	}

	@Override
	public void onError(ClientException e)
	{
		ErrorToast.show(fragment, e);
	}
}
