/*
 * Lets the user pick an age rating from a list and save it through server requests and parental
 * PIN dialogs. The view lists the sorted ratings from AppConfig. Choosing one updates the summary
 * text and enables the save button, while a RatingsLoadListener registered with ContentNotifier
 * loads the user's ratings. The static helpers each start one step: a trusted-device sign-in, a
 * PIN dialog or a GVPClient request. Each passes the fragment, plus whatever session, rating and
 * PIN it has, to its own listener or callback object.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.adapters.AgeRatingAdapter;
import com.melvero.mca.go.common.widgets.preferences.adapters.AgeRatingSelectionListener;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.api.requests.account.SetAgeRatingRequest;
import com.melvero.mca.gvpclient.api.requests.pin.CheckPinRequest;
import com.melvero.mca.gvpclient.api.requests.pin.SetPinRequest;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;

import java.util.List;

import sv.movistar.go.R;

/**
 * Passes itself to the adapter as its AgeRatingSelectionListener, so list selections arrive in
 * onRatingSelected.
 */
public class AgeRatingPreferenceFragment extends BasePreferenceFragment implements AgeRatingSelectionListener
{
	// Logging TAG
	@SuppressWarnings("unused")
	static final String TAG = AgeRatingPreferenceFragment.class.getSimpleName();		
	
	// Widgets references
	Button saveButton;
		
	// Adapters
	AgeRatingAdapter ratingAdapter;
	/**
	 * Assigned in onCreateView, so showRatingSummary needs the view to exist first.
	 */
	private TextView summaryView;
	
	/**
	 * Build views of the fragment.
	 * 
	 * @see android.preference.PreferenceFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {		
		// Inflate the layout for this fragment
	    View rootView = inflater.inflate(R.layout.fragment_age_rating_preference, container, false);
	    
		// Build adapter for age ratings list
		List<AgeRating> list = AppConfig.getInstance().getSortedAgeRatings();
		ratingAdapter = new AgeRatingAdapter(getActivity(), list, this);
		
		// Collect widgets references
		ListView listView = (ListView) rootView.findViewById(R.id.age_rating_list);		
		listView.setAdapter(ratingAdapter);		
		
		saveButton = (Button) rootView.findViewById(R.id.age_rating_save_button);
		// Saving stays disabled until onRatingSelected runs, so nothing can be saved before a
		// rating is picked.
		saveButton.setEnabled(false);
		// Uppercased with the default locale each time the view is created.
		String uppercasedSave = saveButton.getText().toString().toUpperCase();
	    saveButton.setText(uppercasedSave);
		
		summaryView = (TextView) rootView.findViewById(R.id.age_rating_summary);
		
		// Load user's ratings
		loadRatings();
		
	    return rootView;
    }

	public final void loadRatings()
	{
		// Registers a new RatingsLoadListener on every call, and onCreateView calls this for each
		// new view.
		ContentNotifier.getInstance(getActivity()).register(new RatingsLoadListener(this));
	}

	@Override
	public final void onRatingSelected(AgeRating selectedRating)
    {
		// A null rating leaves the summary unchanged, but the save button below is still enabled.
		showRatingSummary(selectedRating);
		
		// Enable the "save" button
		saveButton.setEnabled(true);
    }
	
	/**
	 * Display the summary message depending on the rating selected by the user.
	 * 
	 * @param selectedRating	Age rating selected by the user
	 */
	final void showRatingSummary(AgeRating selectedRating)
	{
		// If the rating is null, ignore
	if (selectedRating == null)
		return;
		
		// Age 0 gets a fixed message. Any other age fills pref_age_rating_summary_text with the
		// rating's title.
		if (selectedRating.age == 0) {
			summaryView.setText(R.string.pref_minimum_age_rating);
		}
		else
		{
			String summaryText = getActivity().getResources().getString(R.string.pref_age_rating_summary_text);
			summaryView.setText(StringFormatter.format(summaryText, selectedRating.title));
		}
	}

	static void requestSession(AgeRatingPreferenceFragment fragment, User user)
	{
		// The session comes back through AgeRatingSessionCallback, which also keeps the user.
		GVPClient.signInTrustedDevice(fragment.getActivity(), new AgeRatingSessionCallback(fragment, user));
	}

	/**
	 * Asks for a new parental PIN. It differs from showPinDialog only in its hint and in using
	 * NewPinListener.
	 */
	static void showNewPinDialog(AgeRatingPreferenceFragment fragment, Session session, AgeRating rating, int messageRes)
	{
		PinDialogPreference pinDialog = new PinDialogPreference(fragment.getActivity());
		pinDialog.attach(fragment.getPreferenceManager());
		pinDialog.setTitle(R.string.pref_parental_pin);
		pinDialog.setMessage(messageRes);
		pinDialog.hintRes = R.string.pref_new_parental_pin_hint;
		pinDialog.setOnPinListener(new NewPinListener(fragment, session, rating));
		pinDialog.show(false);
	}

	/**
	 * Asks for the current parental PIN, with a message chosen by the caller.
	 */
	static void showPinDialog(AgeRatingPreferenceFragment fragment, Session session, AgeRating rating, int messageRes)
	{
		PinDialogPreference pinDialog = new PinDialogPreference(fragment.getActivity());
		pinDialog.attach(fragment.getPreferenceManager());
		pinDialog.setTitle(R.string.pref_parental_pin);
		pinDialog.setMessage(messageRes);
		pinDialog.hintRes = R.string.pref_parental_pin_hint;
		pinDialog.setOnPinListener(new PinListener(fragment, session, rating));
		pinDialog.show(false);
	}

	/**
	 * Uses a fixed confirmation message, and passes the given pin on to ConfirmPinListener with
	 * the session and rating.
	 */
	static void showConfirmPinDialog(AgeRatingPreferenceFragment fragment, Session session, AgeRating rating, String pin)
	{
		PinDialogPreference pinDialog = new PinDialogPreference(fragment.getActivity());
		pinDialog.attach(fragment.getPreferenceManager());
		pinDialog.setTitle(R.string.pref_parental_pin);
		pinDialog.setMessage(R.string.pref_confirm_new_parental_pin_message);
		pinDialog.hintRes = R.string.pref_confirm_new_parental_pin_hint;
		pinDialog.setOnPinListener(new ConfirmPinListener(fragment, pin, session, rating));
		pinDialog.show(false);
	}

	static void setParentalPin(AgeRatingPreferenceFragment fragment, Session session, AgeRating rating, String pin)
	{
		// Sets pin as the PARENTALCONTROL PIN, and SetPinCallback receives the same four values.
		GVPClient.executeWithListener(new SetPinRequest(session, PinType.PARENTALCONTROL, pin),
				new SetPinCallback(fragment, session, rating, pin));
	}

	static void checkParentalPin(AgeRatingPreferenceFragment fragment, Session session, AgeRating rating, String pin)
	{
		// Checks pin against the PARENTALCONTROL PIN, and CheckPinCallback receives all four
		// values.
		GVPClient.executeWithListener(new CheckPinRequest(session, PinType.PARENTALCONTROL, pin),
				new CheckPinCallback(fragment, session, rating, pin));
	}

	static void saveAgeRating(AgeRatingPreferenceFragment fragment, Session session, AgeRating rating, String pin)
	{
		// The request carries only rating.age and the PIN. SaveAgeRatingCallback keeps the full
		// rating object.
		GVPClient.executeWithListener(new SetAgeRatingRequest(session, rating.age, pin), new SaveAgeRatingCallback(fragment, rating));
	}
}
