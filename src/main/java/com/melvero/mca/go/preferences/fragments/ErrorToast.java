package com.melvero.mca.go.preferences.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.widget.Toast;

import com.melvero.mca.gvpclient.throwables.client.ClientException;

import sv.movistar.go.R;

/**
 * Shows a failed request's message (or the generic one) while the fragment is attached.
 */
final class ErrorToast
{
	private ErrorToast() {
	}

	static void show(Fragment fragment, ClientException e)
	{
		Activity activity = fragment.getActivity();
		if (activity != null)
			Toast.makeText(activity, e.getErrorMessage(activity.getString(R.string.generic_error_message)), Toast.LENGTH_LONG).show();
	}
}
