package com.melvero.mca.go.preferences.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.preferences.fragments.AboutPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.AgeRatingPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.DevicesPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.MainPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.NotificationsPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.PrivacyPolicyFragment;
import com.melvero.mca.go.preferences.fragments.QualityPreferenceFragment;
import com.melvero.mca.go.preferences.refresh.Refreshable;

import sv.movistar.go.R;

/**
 * Custom preferences activity.
 * 
 * This activity implements its own fragment transaction management.
 * 
 */
public class PayTVPreferenceActivity extends BaseActivity
                                     implements PreferenceNavigator {
	
	// Logging TAG
	@SuppressWarnings("unused")
    private static final String TAG = PayTVPreferenceActivity.class.getSimpleName();

	/**
	 * True while only the main screen is showing. showSecondLevelFragment sets it to false, and
	 * onBackPressed sets it back to true once the back stack is empty again; onCreate sets it from
	 * the (restored) back stack.
	 */
	private boolean atRoot = true;						// Flag to indicate if the 1st level screen is layered at bottom
	/**
	 * This is the framework manager from android.app, which is the one the PreferenceFragment
	 * subclasses hosted here belong to.
	 */
	private FragmentManager preferenceFragmentManager;			// Reference to the Fragment manager
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
        // Turns off autofill for the whole window and every view inside it, so no field on these
        // screens offers autofill. The call only runs behind this SDK check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

		// Set title
        setToolbarTitle(NavigationDrawerFragment.getCurrentTitle());
		
		// Initialize preferences fragment
        preferenceFragmentManager = getFragmentManager();
        // The root screen goes in with replace and no back stack entry, so back from it reaches
        // the default activity behaviour. Its tag, PREFERENCES.name(), is what onBackPressed later
        // looks up to refresh it. A recreated activity (e.g. rotated) gets its screens and back
        // stack back from the saved state instead.
        if (savedInstanceState == null)
        buildTransaction(new MainPreferenceFragment(),
        				DrawerTarget.PREFERENCES.ordinal(),
		        		NavigationDrawerFragment.getCurrentTitle(),
		        		DrawerTarget.PREFERENCES.name(),
		        		false).commit();
		// Force immediate execution of pending transactions
        preferenceFragmentManager.executePendingTransactions();        		
		// A restored second-level screen keeps its back handling, back button and title
		atRoot = isBackStackEmpty();
		if (!atRoot)
			setToolbarTitle(preferenceFragmentManager.getBackStackEntryAt(preferenceFragmentManager.getBackStackEntryCount() - 1).getBreadCrumbTitle().toString());
	}
	
	
	/**
	 * Capture back presses to pass them to fragment manager
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() 
	{
		// Only second-level screens are on the back stack. On the root screen the press goes to
		// the activity.
		if (!atRoot) 
		{			
			// Notify fragment manager to pop current fragment off the stack
			preferenceFragmentManager.popBackStackImmediate();
			// Ask the root fragment to refresh its data once it is on top again
			if (isBackStackEmpty())
			{
				atRoot = true;
				// The cast assumes the fragment tagged PREFERENCES implements Refreshable.
				// MainPreferenceFragment does.
				Refreshable rootFragment = (Refreshable) preferenceFragmentManager.findFragmentByTag(DrawerTarget.PREFERENCES.name());
				if (rootFragment != null)
					rootFragment.refresh();				
			}

			// Set title
			String title;
			// If entries remain, the top entry's breadcrumb title belongs to the screen now
			// showing. If none remain, the drawer title is used. buildTransaction stores "" in
			// place of a null title.
			FragmentManager.BackStackEntry stackEntry;
			if (!isBackStackEmpty() && 
				(stackEntry = preferenceFragmentManager.getBackStackEntryAt(preferenceFragmentManager.getBackStackEntryCount() - 1)) != null)
				title = stackEntry.getBreadCrumbTitle().toString();
			else
				title = NavigationDrawerFragment.getCurrentTitle();
			setToolbarTitle(title);
		}
		else
		{
			// Launch default event if we are at root of custom fragment manager
			super.onBackPressed();
		}
	}
	
	
	/**
	 * Check if the back stack is empty.
	 * 
	 * @return TRUE if the 1st level fragment is on top; FALSE otherwise
	 */
	private boolean isBackStackEmpty()
	{
		// Despite its name, this only reads the back stack size and changes nothing.
		return (preferenceFragmentManager.getBackStackEntryCount() == 0);
	}
		

	/**
	 * Indicate if the 1st level screen of this activity is shown.
	 * 
	 * @return TRUE while the 1st level screen is shown; FALSE otherwise
	 */
	@Override
	public final boolean shouldShowBackButton()
	{
		// Returns true only while the root screen is showing.
		return atRoot;
	}
	
	
	/**
	 * Open fragment AgeRatingPreferenceFragment.
	 */
	@Override
	public final void openAgeRating()
	{
		showSecondLevelFragment(new AgeRatingPreferenceFragment(), R.string.pref_age_rating_title);
	}
	
	
	/**
	 * Open fragment NotificationsPreferenceFragment.
	 */
	@Override
	public final void openNotifications()
	{
		showSecondLevelFragment(new NotificationsPreferenceFragment(), R.string.pref_interested_areas_title);		
	}


	/**
	 * Open fragment DevicesPreferenceFragment.
	 */
	@Override
	public final void openDevices()
	{
		showSecondLevelFragment(new DevicesPreferenceFragment(), R.string.pref_devices);
	}
		
	
	/**
	 * Open fragment AboutPreferenceFragment.
	 */
	@Override
	public final void openAbout()
	{
		showSecondLevelFragment(new AboutPreferenceFragment(), R.string.pref_category_about);
	}

	@Override
	public final void openQuality() {
		showSecondLevelFragment(new QualityPreferenceFragment(), R.string.pref_quality);
	}

	@Override
	public final void openPrivacyPolicy() {
		showSecondLevelFragment(new PrivacyPolicyFragment(), R.string.pref_privacy_policy_title);
	}

	/**
	 * Common handling for a preference fragment of the 2nd level of the hierarchy
	 * 
	 * @param preferenceFragment	New fragment to display
	 * @param titleRes				String resource identifier for the title
	 */
	private void showSecondLevelFragment(PreferenceFragment preferenceFragment, int titleRes)
	{
		// Indicate we are not in the first screen anymore
		atRoot = false;
		
		// Set fragment ID to be used in the fragment transaction
		DrawerTarget drawerTarget = DrawerTarget.PREFERENCES_SECOND_LEVEL;
		// Capitalized title for the new screen
		String title = getString(titleRes);
		// titleRes must resolve to a non-empty string, because substring(0, 1) needs at least one
		// character. For example, "PRIVACY POLICY" becomes "Privacy policy".
		title = title.substring(0, 1).toUpperCase()  + title.substring(1).toLowerCase();
		// Prepare new fragment and commit
        buildTransaction(preferenceFragment,
        				 drawerTarget.ordinal(),
		        		 title,
		        		 drawerTarget.name(),
		        		 true).commit();
		// Force immediate execution of pending transactions
        preferenceFragmentManager.executePendingTransactions();        		
	}
		

	/**
	 * Compose a fragment transaction to swap one fragment for another.
	 * 
	 * @param fragment		Fragment to be placed instead of the current one.
	 * @param itemId		ID of the menu item of the navigation drawer corresponding to the fragment being encapsulated
	 * @param title			Title to display on screen corresponding to the fragment being set
	 * @param target		Fragment ID of the navigation drawer corresponding to the fragment being encapsulated
	 * @param backStack		TRUE to indicate the fragment must be added to the backstack; FALSE otherwise
	 * @return				Fragment transaction, ready to be committed by the caller.
	 */
	private FragmentTransaction buildTransaction (Fragment fragment, long itemId, String title, String target, boolean backStack)
	{
        FragmentTransaction transaction = preferenceFragmentManager.beginTransaction();

	    // Fade animation when not adding to back stack
        if (!backStack)
        {
        	// The fade only applies to the root replace. Second-level screens come in with no
        	// custom animation. This framework transaction takes property animators, not the
        	// view animations of R.anim.
        	transaction.setCustomAnimations(android.R.animator.fade_in,
								       		android.R.animator.fade_out,
								       		android.R.animator.fade_in,
								       		android.R.animator.fade_out);
        }

        // Add title information to transaction, to allow back navigation
        transaction.setBreadCrumbTitle((title != null) ? title : "");
        // The item id is stored as its decimal string, so id 7 becomes "7".
        transaction.setBreadCrumbShortTitle(String.valueOf(itemId));
        
        // A second-level screen is added over the root instead of replacing it. The root stays in
        // the manager, and popping the entry shows it again without recreating it.
        if (backStack)
        {
        	// Include fragment transaction in the back stack 
        	transaction.addToBackStack(target);
        	// Open new one on top of the current fragment
            transaction.add(R.id.content_fragment, fragment, target);
        }
        else 
        {
        	// Replace the open fragment with the new one
        	transaction.replace(R.id.content_fragment, fragment, target);	              
        }

        // Update screen with new title
        setToolbarTitle(title);

        // The toolbar title has already changed at this point, before the caller commits.
        return transaction;
	}


	/**
	 * This activity requires a menu without search action.
	 * 
	 * @return Resource ID for the menu.
	 */
	@Override
	public final int getMenuResource()
	{
		return R.menu.main_no_search;
	}
}
