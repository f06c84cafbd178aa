/*
 * Callbacks that preference fragments invoke on their host activity, one for each second-level
 * preferences screen to open.
 */
package com.melvero.mca.go.preferences.activities;

public interface PreferenceNavigator 
{
	public abstract void openAgeRating();
	
	public abstract void openNotifications();
	
	public abstract void openDevices();

	public abstract void openAbout();

	public abstract void openQuality();

	public abstract void openPrivacyPolicy();
}
