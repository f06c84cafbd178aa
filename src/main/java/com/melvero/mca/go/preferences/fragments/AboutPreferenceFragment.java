package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.widget.ListView;

import java.util.Locale;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.core.util.NetworkUtils;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.go.events.network.ConnectionEvent;
import com.melvero.mca.go.preferences.activities.PreferenceNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sv.movistar.go.R;

/**
 * This class is a PreferenceFragment showing device, user and network info.
 * 
 */
public class AboutPreferenceFragment extends BasePreferenceFragment {

	// Logging TAG
	@SuppressWarnings("unused")
	private static final String	TAG							= AboutPreferenceFragment.class.getSimpleName();
	
	// Reference to the preference activity
    PreferenceNavigator navigator;
	

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super applies the base padding, background and divider. Setting the divider after super
        // replaces the base divider with none.
        super.onActivityCreated(savedInstanceState);
        // this deletes the divider for this fragment view
        ListView lv = ((ListView) getView().findViewById(android.R.id.list));
        lv.setDivider(null);
        
        // navigator is only read when a preference is clicked, so the listener set in onCreate can
        // refer to it before it is assigned here.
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
		addPreferencesFromResource(R.xml.preferences_about);

		// ---------- DEVICE IDS -----------

		Preference preferenceDeviceId = findStyledPreference("key_device_id", R.string.pref_device_id_title);
		preferenceDeviceId.setSummary(AppConfig.getInstance().gvpConfig.deviceId);

		// ---------- APPLICATION VERSION -----------

		Preference preferenceVersion = findStyledPreference("key_app_version", R.string.pref_app_version_title);
		preferenceVersion.setSummary("Example Player 6.3.1.2522.0");

		// ---------- DEVICE NAME -----------

		Preference preferenceDevice = findStyledPreference("key_device_name", R.string.pref_device_name_title);
		preferenceDevice.setSummary(AppConfig.getInstance().gvpConfig.getDeviceName());

		// ---------- USER -----------

		final Preference preferenceUser = findStyledPreference("key_user", R.string.pref_user_title);
		// The user summary is filled in later by UserSummaryListener, not here.
		ContentNotifier.getInstance(getActivity()).register(new UserSummaryListener(this, preferenceUser));		
		
		// ---------- IP -----------

		Preference preferenceIp = findStyledPreference("key_ip", R.string.pref_ip_title);
		preferenceIp.setSummary(NetworkUtils.getIpAddress());

		// ---------- NETWORK -----------

		refreshNetworkSummary();

		// ---------- MODEL -----------

		Preference preferenceModel = findStyledPreference("key_model", R.string.pref_model_title);

		// If the model already starts with the maker it is shown alone. For example, maker "acme"
		// with model "Acme One" shows "ACME ONE", and with model "X1" shows "ACME X1".
		String manufacturer = android.os.Build.MANUFACTURER.toUpperCase(Locale.US);
		String model = android.os.Build.MODEL.toUpperCase(Locale.US);

		if (model.startsWith(manufacturer)) {
			model = model.toUpperCase();
		}
		else {
			model = manufacturer.toUpperCase() + " " + model;
		}

		preferenceModel.setSummary(model);

		// ---------- SO -----------

		Preference preferenceSO = findStyledPreference("key_so", R.string.pref_so_title);
		preferenceSO.setSummary("Android " + android.os.Build.VERSION.RELEASE);

		// ---------- PRIVACY POLICY -----------


		Preference preferencePrivacyPolicyCategory = findPreference("key_privacy_policy_category");

		preferencePrivacyPolicyCategory.setTitle(R.string.pref_category_privacy_policy);

		Preference preferencePrivacyPolicy = findPreference("key_privacy_policy");

		preferencePrivacyPolicy.setTitle(R.string.pref_privacy_policy_title);
		preferencePrivacyPolicy.setOnPreferenceClickListener (new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				navigator.openPrivacyPolicy();
				return true;
			}
		});
	}
	

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Connection events are only received while the fragment is resumed. The isRegistered
		// check matters because EventBus throws if the same subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	
	@Override
	public void onPause()
	{
		super.onPause();
		
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);		
	}


	/**
	 * Receiver for {@link ConnectionEvent}.
	 * 
	 * @param connectionEvent	
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ConnectionEvent connectionEvent)
	{
		
		// A null event is ignored.
		if(connectionEvent == null)
		{
			return;
		}
		
		refreshNetworkSummary();
	}	

	
	/**
     * Find a Preference in this PreferenceFragment given its key, set its title
     * and apply the global preference title style to it
     * 
     * @param key the key of the preference to find
     * @param titleRes the title, set before the style so the style is kept
     * @return    the preference with given key
     */
    private Preference findStyledPreference(String key, int titleRes) {
        
    	Preference preference = findPreference(key);
    	preference.setTitle(titleRes);
        applyTitleStyle(preference);
        
        return preference;
    }
    
    
    /**
     * Shows the current network type in the fragment.
     */
    private void refreshNetworkSummary() {
    	
		Preference preferenceNetwork = findStyledPreference("key_network", R.string.pref_network_title);
		// Anything other than Wi-Fi is shown as "Mobile", including no connection at all.
		preferenceNetwork.setSummary(NetworkUtils.isWifiConnected(getActivity()) ? "Wifi" : "Mobile");
    }

}
