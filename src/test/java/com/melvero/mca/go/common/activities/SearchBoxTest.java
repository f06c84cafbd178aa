/*
 * Types a term into the home screen's SearchView, waits for suggestions from the test server,
 * picks one, and follows the search intent into SearchActivity, whose result list and the
 * SearchHistory are then checked. The box's searchable info is built from SearchActivity's
 * manifest meta-data by calling a hidden static method of SearchableInfo through reflection. Each
 * controller opened is kept in opened and torn down after the test.
 */
package com.melvero.mca.go.common.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.SearchView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.go.search.history.SearchHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box with the recommender on (as in the stand-in's key values): a typed term gets the stand-in's autocomplete from the
 * catalogue's titles, and a picked suggestion opens the search results, kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxTest {

    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void signIn() throws Exception {
        SignIn.asAna();
    }

    @After
    public void forget() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aTypedTermSuggestsTitlesAndAPickShowsItsResults() throws Exception {
        final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(controller);
        final HomeActivity home = controller.get();
        // Waits until the activity has assigned its searchView field, since the box is touched
        // right after.
        SignIn.until(() -> home.searchView != null, 10);
        // Robolectric's SearchManager knows no searchable screens: the box gets what Android reads from the manifest
        final ActivityInfo info = home.getPackageManager().getActivityInfo(new ComponentName(home, SearchActivity.class), PackageManager.GET_META_DATA);
        // getActivityMetaData takes the context, the activity info carrying its meta-data, and a
        // user id, here 0.
        home.searchView.setSearchableInfo(ReflectionHelpers.<SearchableInfo>callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                ClassParameter.from(Context.class, home), ClassParameter.from(ActivityInfo.class, info), ClassParameter.from(int.class, 0)));
        final SearchView box = home.searchView;
        // Clicking the search button opens the box, so the query field and its suggestions adapter
        // are in use.
        box.findViewById(android.support.v7.appcompat.R.id.search_button).performClick();
        // false sets the text without submitting it, so the suggestion query runs instead of a
        // search.
        box.setQuery("ro", false);
        final android.support.v4.widget.CursorAdapter suggestions = box.getSuggestionsAdapter();
        // Two titles match ro: one that starts with it and one that only contains it.
        SignIn.until(() -> suggestions.getCount() == 2, 15);
        // titles that start with the term first, then those that contain it
        assertEquals("Rocket Summer", suggestions.convertToString((android.database.Cursor) suggestions.getItem(0)));
        assertEquals("Quiet Rooms", suggestions.convertToString((android.database.Cursor) suggestions.getItem(1)));

        final AutoCompleteTextView text = (AutoCompleteTextView) box.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // Calls the field's click listener directly with position 1, the second suggestion, Quiet
        // Rooms, as a tap on that row would.
        text.getOnItemClickListener().onItemClick(null, null, 1, 1);
        final Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        // The captured search intent is used to open a real SearchActivity so its results can be
        // read.
        final ActivityController<SearchActivity> results = Robolectric.buildActivity(SearchActivity.class, search).setup();
        opened.add(results);
        final ListView list = ShellTest.homeList(results.get());
        SignIn.until(() -> list.getCount() == 1, 15);
        assertEquals("Quiet Rooms", list.getItemAtPosition(0));
        // The picked suggestion, not the typed ro, is what the history holds at index 0.
        assertEquals("Quiet Rooms", new SearchHistory(home).getQueries().get(0));
    }
}
