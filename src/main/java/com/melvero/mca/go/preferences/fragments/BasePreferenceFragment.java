/*
 * Common base for the preference screens. Once the activity exists, it pads the fragment view,
 * sets the preferences background and replaces the list divider. It also offers a helper that
 * recolours a preference title with the summary colour.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;

import sv.movistar.go.R;

public class BasePreferenceFragment extends PreferenceFragment
{
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		View v = this.getView();
		if (v != null)
		{
			// These padding values are raw pixels, not density-independent units.
			v.setPadding(0, 50, 0, 0);
			v.setBackgroundResource(R.color.background_preferences);

			ListView lv = (ListView) v.findViewById(android.R.id.list);
			if (lv != null)
			{
				lv.setDivider(this.getActivity().getResources().getDrawable(R.drawable.line_divider_preference));
			}
		}
	}
	
	/**
	 * Apply the summary text colour to a preference title.
	 * 
	 * @param preference
	 */
	protected final void applyTitleStyle(Preference preference)
	{
		// The title is flattened to a plain string, so any earlier spans are dropped. The
		// preference must already have a title.
		Spannable spannableTitle = new SpannableString(preference.getTitle().toString());
		
		int color = getActivity().getResources().getColor(R.color.textcolor_pref_summary);
		spannableTitle.setSpan(new ForegroundColorSpan(color), 
	                           0, 
				               spannableTitle.length(), 
				               0);
		       
		preference.setTitle(spannableTitle);
	}
}
