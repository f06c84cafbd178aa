/*
 * Builds the root preferences screen. It loads the preference XML, titles each category and item,
 * and wires item clicks to the PreferenceNavigator host, which opens the age rating, devices,
 * notifications, about and quality screens. The navigator is taken from the activity in
 * onActivityCreated and read only when a click happens. An AgeRatingBlockedListener registered
 * with ContentNotifier gets the age rating item and a summary text. It is registered only while
 * the ageRatingListener field is null, which onResume and refresh both check and
 * clearAgeRatingListener resets.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.Preference;

import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.go.preferences.activities.PreferenceNavigator;
import com.melvero.mca.go.preferences.refresh.Refreshable;

import sv.movistar.go.R;

/**
 * This class is the main PreferenceFragment, entry point to the preference screens.
 * 
 */
public class MainPreferenceFragment extends BasePreferenceFragment implements Refreshable
{
	//Logging TAG
    @SuppressWarnings("unused")
    private static final String TAG = MainPreferenceFragment.class.getSimpleName();
	
	// Age rating event observer
	AgeRatingListener ageRatingListener;
	
	// Reference to the preference activity
    PreferenceNavigator navigator;
	

    /**
     * Runs after onCreate, so the click listeners read navigator at click time instead of
     * capturing it. The cast fails unless the host activity implements PreferenceNavigator.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigator = (PreferenceNavigator)getActivity();
    }

    /**
	 * Override to manage view creation.
	 * 
	 * @see android.preference.PreferenceFragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.preferences);
		
		// ---------- AGE RATING -----------
		
		Preference preferenceParentalControl = findPreference("key_parental_control_category");
												
		preferenceParentalControl.setTitle(R.string.pref_category_parental_control);
		
		Preference preferenceAgeRating = findPreference("key_age_rating");
		
		preferenceAgeRating.setTitle(R.string.pref_age_rating);		
		// Returning true marks the click as handled, so the framework takes no further default
		// action for it.
		preferenceAgeRating.setOnPreferenceClickListener (new Preference.OnPreferenceClickListener() {
	        @Override
	        public boolean onPreferenceClick(Preference preference) {
	        	navigator.openAgeRating();
	            return true;
	        }			
	    });
		
		// ---------- PARENTAL PIN -----------
					
		final Preference preferenceParentalPin = findPreference("key_parental_pin");
		
		preferenceParentalPin.setTitle(R.string.pref_parental_pin);
		preferenceParentalPin.setOnPreferenceClickListener (new Preference.OnPreferenceClickListener() {
	        @Override
	        public boolean onPreferenceClick(Preference preference) {
	            return true;
	        }			
	    });
		
		
		// ---------- PURCHASE PIN -----------
		
		Preference preferencePurchasePinCategory = findPreference("key_purchase_pin_category");
		
		preferencePurchasePinCategory.setTitle(R.string.pref_category_purchase_pin);
		
		Preference preferencePurchasePin = findPreference("key_purchase_pin");
		
		preferencePurchasePin.setTitle(R.string.pref_purchase_pin);
		preferencePurchasePin.setOnPreferenceClickListener (new Preference.OnPreferenceClickListener() {
	        @Override
	        public boolean onPreferenceClick(Preference preference) {
	            return true;
	        }			
	    });
		
		
		// ---------- PASSWORD -----------
		
		Preference preferencePasswordCategory = findPreference("key_password_category");
		
		preferencePasswordCategory.setTitle(R.string.pref_category_password);
		
		Preference preferencePassword = findPreference("key_password");
		
		preferencePassword.setTitle(R.string.pref_password);		
		preferencePassword.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	        @Override
	        public boolean onPreferenceClick(Preference preference) {
	            return true;
	        }			
	    });
		
		// ---------- TRUSTED DEVICES -----------

		Preference preferenceManageDevicesCategory = findPreference("key_devices_category");
		
		preferenceManageDevicesCategory.setTitle(R.string.pref_category_devices);
		
		Preference preferenceManageDevices = findPreference("key_devices");
		
		preferenceManageDevices.setTitle(R.string.pref_devices);		
		preferenceManageDevices.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	        @Override
	        public boolean onPreferenceClick(Preference preference) {
	        	
	        	navigator.openDevices();
	        	
	            return true;
	        }	        
	    });
		
		// ---------- INTERESTED AREAS -----------

		Preference preferenceInterestedAreasCategory = findPreference("key_interested_areas_category");
		
		preferenceInterestedAreasCategory.setTitle(R.string.pref_category_interested_areas);
		
		Preference preferenceInterestedAreas = findPreference("key_interested_areas");
		
		preferenceInterestedAreas.setTitle(R.string.pref_interested_areas);		
		preferenceInterestedAreas.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                
            	// The interested areas item opens the notifications screen.
            	navigator.openNotifications();
                
                return true;
            }           
        });
		
		
		
		// ---------- ABOUT -----------
		
		final Preference preferenceAboutCategory = findPreference("key_about_category");
		
		preferenceAboutCategory.setTitle(R.string.pref_category_about);		
		
		Preference preferenceAbout = findPreference("key_about");
		
		preferenceAbout.setTitle(R.string.pref_about);
		preferenceAbout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {

				navigator.openAbout();

				return true;
			}
		});

		// ---------- PLAYER-----------

		Preference preferencePlayerCategory = findPreference("key_player_category");

		preferencePlayerCategory.setTitle(R.string.pref_category_player);

		Preference preferencePlayerAbout = findPreference("key_player");

		// The player item is titled with pref_quality and opens the quality screen.
		preferencePlayerAbout.setTitle(R.string.pref_quality);
		preferencePlayerAbout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {

				navigator.openQuality();

				return true;
			}
		});


	}
	

	@Override
	public void onResume()
	{
		super.onResume();

		// onResume runs on every return to the foreground. The null check stops a second listener
		// from being registered while one is still held.
		if (ageRatingListener == null)
			subscribeAgeRatingBlocked();
	}


	/**
	 * Refresh fragment when needed
	 * 
	 * @see Refreshable#refresh()
	 */
	@Override
	public final void refresh()
	{
		// The hosting activity calls this when its back stack empties. Like onResume, it registers
		// again only after the field was cleared.
		if (ageRatingListener == null)
			subscribeAgeRatingBlocked();		
	}

	
	/**
	 * Register a listener for age rating preference changes.
	 */
	private void subscribeAgeRatingBlocked() 
	{ 
        // The listener receives the age rating item and the blocked summary text. The field is set
        // before registering, so the null checks see it from then on.
        Preference preferenceAgeRating = findPreference("key_age_rating");    
        String summary = getString(R.string.pref_age_rating_blocked);
    	ageRatingListener = new AgeRatingBlockedListener(this, preferenceAgeRating, summary);
    	ContentNotifier.getInstance(getActivity()).register(ageRatingListener);
	}

	static void clearAgeRatingListener(MainPreferenceFragment fragment)
	{
		// Static and package-private, so code outside the instance can reset the field. The next
		// onResume or refresh then registers a new listener.
		fragment.ageRatingListener = null;
	}
}
