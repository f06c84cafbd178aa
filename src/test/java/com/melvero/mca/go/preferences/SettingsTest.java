/*
 * Robolectric tests drive the settings screens against the test server that TestApplication keeps,
 * signing in through SignIn and polling with SignIn.until, because server replies reach the
 * screens asynchronously. show attaches one fragment to a new Host activity. pin answers one
 * dialog in a chain of PIN prompts. account reads the server's stored account record, so a test
 * can check what was saved rather than only what the screen shows. The server's data and some
 * static state outlive each test, so tests that change them put them back before returning.
 */
package com.melvero.mca.go.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.SignIn;
import com.melvero.mca.TestApplication;
import com.melvero.mca.go.preferences.activities.PreferenceNavigator;
import com.melvero.mca.go.preferences.fragments.AboutPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.AgeRatingPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.DevicesPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.MainPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.QualityPreferenceFragment;
import com.melvero.mca.go.preferences.settings.QualityPreferences;
import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The settings jobs against the server's stand-in: parental control with its PIN, trusted devices,
 * the quality switches that the players read, interested areas and the privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** A host for the settings screens. */
    public static class Host extends Activity implements PreferenceNavigator {
        /**
         * Every navigation callback is empty, so a fragment shown in Host stays on screen alone;
         * moving between screens is tested through PayTVPreferenceActivity instead.
         */
        public void openAgeRating() { }
        public void openNotifications() { }
        public void openDevices() { }
        public void openAbout() { }
        public void openQuality() { }
        public void openPrivacyPolicy() { }
    }

    /**
     * The Robolectric application, used both to resolve string resources and to read the stored
     * preferences that the fragments write.
     */
    final Context context = RuntimeEnvironment.getApplication();

    <T extends Fragment> T show(T fragment) {
        // setup() runs the whole create, start and resume sequence, and each call builds its own
        // Host, so two fragments shown in one test never share an activity.
        Activity host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView and findPreference already
        // work when show returns.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Waits for a new PIN dialog, checks its message and answers it. */
    AlertDialog pin(final AlertDialog previous, int message, String pin) throws Exception {
        // The wait needs the latest dialog to differ from previous, or a step would find the
        // dialog it had just answered; passing null for the first prompt accepts any showing
        // dialog, with 15 as the limit given to SignIn.until.
        SignIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message view is looked up through the edit field's parent, and its text tells which
        // step of the PIN flow this dialog is.
        assertEquals(context.getString(message), ((TextView) ((android.view.View) dialog.findViewById(android.R.id.edit).getParent()).findViewById(android.R.id.message)).getText().toString());
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(pin);
        // The returned dialog is passed as previous to the next call, chaining the prompts in
        // order.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> account(String username) {
        // The list comes straight from the server's data, so the map returned is the live record
        // and a put on it changes what the server holds; null comes back when no username matches.
        for (Map<String, Object> account : (List<Map<String, Object>>) TestApplication.server().data().get("accounts")) {
            if (account.get("username").equals(username)) {
                return account;
            }
        }
        return null;
    }

    @Test
    public void ageRatingWithANewPinThenTheExistingOne() throws Exception {
        SignIn.as("luis@example.com", "secret-luis");
        final AgeRatingPreferenceFragment fragment = show(new AgeRatingPreferenceFragment());
        final ListView list = fragment.getView().findViewById(sv.movistar.go.R.id.age_rating_list);
        final TextView summary = fragment.getView().findViewById(sv.movistar.go.R.id.age_rating_summary);
        // the user's rating (none: all contents) is checked once the user is loaded
        SignIn.until(() -> context.getString(sv.movistar.go.R.string.pref_minimum_age_rating).equals(summary.getText().toString()), 15);
        // Four ratings are listed; the steps below show index 2 as +13 and index 3 as +18.
        assertEquals(4, list.getAdapter().getCount());

        // pick +13: a new PIN, a confirmation that does not match, then one that does
        list.getAdapter().getView(2, null, list).performClick();
        // The summary changes on the click alone, before anything is saved.
        assertEquals("Contents rated +13 and above will ask for the parental PIN", summary.getText().toString());
        fragment.getView().findViewById(sv.movistar.go.R.id.age_rating_save_button).performClick();
        // The account starts with no PIN, so saving first asks for a new one.
        AlertDialog dialog = pin(null, sv.movistar.go.R.string.pref_new_parental_pin_message, "1111");
        dialog = pin(dialog, sv.movistar.go.R.string.pref_confirm_new_parental_pin_message, "2222");
        // After the mismatch the next prompt takes a fresh PIN, 4321, which the following prompt
        // confirms; 4321 is therefore the PIN the later steps must give, and 1111 is dropped.
        dialog = pin(dialog, sv.movistar.go.R.string.pref_parental_pin_mismatch, "4321");
        dialog = pin(dialog, sv.movistar.go.R.string.pref_confirm_new_parental_pin_message, "4321");
        // The saved rating is checked on the server's account, not on the screen.
        SignIn.until(() -> Integer.valueOf(13).equals(account("luis@example.com").get("minimumAgeRating")), 15);
        SignIn.until(() -> "Age rating saved".equals(ShadowToast.getTextOfLatestToast()), 15);
        // Both saves show the same toast text, so the count taken here is what lets the second
        // wait tell the new toast from the first.
        final int toasts = ShadowToast.shownToastCount();

        // read back from the server; then +18 with the existing PIN: a wrong one, then the right one
        final User[] user = new User[1];
        // The one-element array lets the anonymous listener hand the loaded user back to the
        // polling lambda.
        com.melvero.mca.go.user.ContentNotifier.getInstance(context).register(new AgeRatingListener() {
            public void onUserLoaded(User loaded) { user[0] = loaded; }
            public void onError(ClientException exception) { }
        });
        SignIn.until(() -> user[0] != null, 15);
        assertEquals(13, user[0].minimumAgeRating);
        // After the reload the +13 row, index 2, is the checked one.
        assertTrue(((android.widget.Checkable) list.getAdapter().getView(2, null, list)).isChecked());
        list.getAdapter().getView(3, null, list).performClick();
        fragment.getView().findViewById(sv.movistar.go.R.id.age_rating_save_button).performClick();
        // With a PIN already set the flow asks for it once; 0000 is wrong, so the wrong-PIN prompt
        // follows, and 4321 is accepted.
        dialog = pin(dialog, sv.movistar.go.R.string.pref_parental_pin_message, "0000");
        dialog = pin(dialog, sv.movistar.go.R.string.pref_parental_pin_wrong, "4321");
        SignIn.until(() -> Integer.valueOf(18).equals(account("luis@example.com").get("minimumAgeRating")), 15);
        // the save's reply has reached the screen, so it touches no later test
        SignIn.until(() -> ShadowToast.shownToastCount() > toasts && "Age rating saved".equals(ShadowToast.getTextOfLatestToast()), 15);
        // the server runs on for later tests: luis goes back to the data's (no PIN, all contents)
        ((Map<String, Object>) TestApplication.server().data().get("parentalPins")).remove("1002");
        account("luis@example.com").put("parentalPinSet", false);
        account("luis@example.com").put("minimumAgeRating", 0);
    }

    @Test
    public void trustedDevicesListedRemovedAndThisOneAdded() throws Exception {
        SignIn.as("ana@example.com", "secret-ana");
        DevicesPreferenceFragment fragment = show(new DevicesPreferenceFragment());
        final PreferenceCategory devices = (PreferenceCategory) fragment.findPreference("key_trusted_devices_category");
        // The account has two trusted devices in the server data, and the list fills in only after
        // the server replies.
        SignIn.until(() -> devices.getPreferenceCount() == 2, 15);
        assertEquals("Living room TV", devices.getPreference(0).getTitle());

        Preference tv = devices.getPreference(0);
        // The listener is called directly; the dialog it opens is then confirmed with its positive
        // button.
        tv.getOnPreferenceClickListener().onPreferenceClick(tv);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the first device is removed, the remaining one moves up to index 0.
        SignIn.until(() -> devices.getPreferenceCount() == 1 && "Ana's tablet".equals(devices.getPreference(0).getTitle()), 15);

        Preference add = fragment.findPreference("key_new_trusted_device");
        // Adding registers the device the app runs on, which is appended at index 1 under the name
        // from GVPClient's config.
        add.getOnPreferenceClickListener().onPreferenceClick(add);
        SignIn.until(() -> devices.getPreferenceCount() == 2, 15);
        assertEquals(GVPClient.getConfig().getDeviceName(), devices.getPreference(1).getTitle());
    }

    @Test
    public void mainListShowsTheBlockedRatingAndAboutTheDeviceAndUser() throws Exception {
        SignIn.as("ana@example.com", "secret-ana");
        final Preference rating = show(new MainPreferenceFragment()).findPreference("key_age_rating");
        // For this account the age rating row reads as blocked once the user is loaded.
        SignIn.until(() -> context.getString(sv.movistar.go.R.string.pref_age_rating_blocked).equals(String.valueOf(rating.getSummary())), 15);

        // as the login screen does at the app's start
        com.melvero.mca.go.common.config.AppConfig.getInstance().init(context);
        // The About rows are compared with GVPClient's config, which the AppConfig init just
        // before this line sets up.
        AboutPreferenceFragment about = show(new AboutPreferenceFragment());
        assertEquals(GVPClient.getConfig().deviceId, about.findPreference("key_device_id").getSummary());
        assertEquals(GVPClient.getConfig().getDeviceName(), about.findPreference("key_device_name").getSummary());
        assertEquals("Example Player 6.3.1.2522.0", about.findPreference("key_app_version").getSummary());
        assertEquals("Mobile", about.findPreference("key_network").getSummary());
        // getSummary returns a CharSequence, so String.valueOf turns it into text for the
        // comparison.
        assertEquals("2001", String.valueOf(about.findPreference("key_user").getSummary()));
        // the title keeps its colour
        assertTrue(about.findPreference("key_ip").getTitle() instanceof android.text.Spanned);
    }

    @Test
    public void settingsOpenASecondLevelAndGoBackToTheRoot() throws Exception {
        // luis's drawer has the Settings entry
        com.melvero.mca.go.common.drawer.adapter.DrawerAdapter.reset();
        SignIn.as("luis@example.com", "secret-luis");
        com.melvero.mca.go.common.config.AppConfig.getInstance().init(context);
        org.robolectric.android.controller.ActivityController<com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity> controller =
                Robolectric.buildActivity(com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity.class).setup();
        com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity settings = controller.get();
        // The root level is the fragment tagged PREFERENCES; at that level shouldShowBackButton is
        // true.
        assertTrue(settings.getFragmentManager().findFragmentByTag("PREFERENCES") instanceof MainPreferenceFragment);
        assertTrue(settings.shouldShowBackButton());

        // Opening a second level pushes one back stack entry, whose breadcrumb title becomes the
        // screen title, and shouldShowBackButton turns false.
        settings.openDevices();
        assertEquals("Trusted devices", settings.getFragmentManager().getBackStackEntryAt(0).getBreadCrumbTitle());
        assertTrue(settings.getFragmentManager().findFragmentByTag("PREFERENCES_SECOND_LEVEL") instanceof DevicesPreferenceFragment);
        assertTrue(!settings.shouldShowBackButton());

        // rotated (opened from the drawer's entry, which the drawer selects again): the second level
        // stays, with its title, and back still leads to the root
        settings.onNavigationDrawerItemSelected(com.melvero.mca.go.common.drawer.adapter.DrawerAdapter.indexOfItem(com.melvero.mca.go.menu.model.target.DrawerTarget.PREFERENCES));
        // recreate rebuilds the activity as a rotation does, and the fragment manager restores
        // both levels and the back stack.
        settings = controller.recreate().get();
        assertTrue(settings.getFragmentManager().findFragmentByTag("PREFERENCES_SECOND_LEVEL") instanceof DevicesPreferenceFragment);
        assertTrue(!settings.shouldShowBackButton());
        assertEquals("Trusted devices", ((TextView) settings.findViewById(sv.movistar.go.R.id.title_toolbar)).getText().toString());
        // Back pops the second level instead of finishing the activity, leaving an empty back
        // stack and the root fragment.
        settings.onBackPressed();
        assertTrue(!settings.isFinishing());
        assertTrue(settings.getFragmentManager().findFragmentByTag("PREFERENCES") instanceof MainPreferenceFragment);
        assertEquals(0, settings.getFragmentManager().getBackStackEntryCount());
        assertTrue(settings.shouldShowBackButton());
        com.melvero.mca.go.common.drawer.adapter.DrawerAdapter.reset();
    }

    @Test
    public void interestedAreasAndPrivacyPolicyOpenFromSettings() throws Exception {
        SignIn.asAna();
        com.melvero.mca.go.common.config.AppConfig.getInstance().init(context);
        final com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity settings =
                Robolectric.buildActivity(com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity.class).setup().get();
        Preference areas = ((MainPreferenceFragment) settings.getFragmentManager().findFragmentByTag("PREFERENCES")).findPreference("key_interested_areas");
        // Interested areas opens as a second level, like the other entries.
        areas.getOnPreferenceClickListener().onPreferenceClick(areas);
        assertEquals("Interested areas", settings.getFragmentManager().getBackStackEntryAt(0).getBreadCrumbTitle());
        android.preference.PreferenceFragment second = (android.preference.PreferenceFragment) settings.getFragmentManager().findFragmentByTag("PREFERENCES_SECOND_LEVEL");
        ((android.preference.SwitchPreference) second.findPreference("notifications_enabled")).setChecked(false);
        // Turning the switch off is read straight back through SharedPrefsStore, the store that
        // the rest of the app reads.
        assertTrue(!com.melvero.mca.go.data.prefs.store.SharedPrefsStore.isEnabled(context));

        // Back empties the stack, so About becomes entry 0 and the policy screen it opens becomes
        // entry 1.
        settings.onBackPressed();
        settings.openAbout();
        Preference policy = ((AboutPreferenceFragment) settings.getFragmentManager().findFragmentByTag("PREFERENCES_SECOND_LEVEL")).findPreference("key_privacy_policy");
        policy.getOnPreferenceClickListener().onPreferenceClick(policy);
        // The policy screen replaces About under the same tag, so the fragment is looked up again.
        second = (android.preference.PreferenceFragment) settings.getFragmentManager().findFragmentByTag("PREFERENCES_SECOND_LEVEL");
        assertEquals("Privacy policy", settings.getFragmentManager().getBackStackEntryAt(1).getBreadCrumbTitle());
        // the operator's policy, from the service's key values
        assertEquals("Example TV keeps your viewing history for 90 days and never sells it.", second.findPreference("key_privacy_policy_text").getSummary());
    }

    @Test
    public void qualitySwitchesAreWhatThePlayersRead() {
        // No sign-in is needed, since the quality switches are stored only on the device.
        QualityPreferenceFragment fragment = show(new QualityPreferenceFragment());
        assertTrue(QualityPreferences.isShowAlert(context));
        ((android.preference.SwitchPreference) fragment.findPreference("key_limit_quality")).setChecked(true);
        ((android.preference.SwitchPreference) fragment.findPreference("key_quality_show_alert")).setChecked(false);
        // QualityPreferences reads the same stored values the switches write, so turning a switch
        // changes what the players read at once.
        assertTrue(QualityPreferences.isLimitQuality(context));
        assertTrue(!QualityPreferences.isShowAlert(context));
    }
}
