package com.melvero.mca.go.epg.activities;

import static com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenterTest.await;
import static com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenterTest.guideList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.detail2.LiveDetailFragment;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.gvpclient.managers.EpgManager;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV guide opened after the home screen lists the guide database's channels (the home screen
 * loaded them), and a programme there or among the search results opens its live detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TVGuideActivityTest {

    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The live detail shown. */
    static LiveDetailFragment detail(BaseActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveDetailFragment) {
                return (LiveDetailFragment) fragment;
            }
        }
        return null;
    }

    static LiveSchedule programme(BaseActivity activity) {
        return ReflectionHelpers.getField(detail(activity), "schedule");
    }

    @Test
    public void guideAfterTheHomeScreenListsTheChannelsAndAProgrammeOpensItsDetail() throws Exception {
        SignIn.asAna();
        // no screen of the app runs yet (the 2-s counters of earlier tests' screens have run)
        Thread.sleep(2100);
        ReflectionHelpers.setStaticField(BaseActivity.class, "runningActivities", 0);
        opened.add(Robolectric.buildActivity(HomeActivity.class).setup());
        // the home screen loads the channels; 2 s later it counts as running
        await(() -> EpgManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getChannelIds().size() == 3
                && (Integer) ReflectionHelpers.getStaticField(BaseActivity.class, "runningActivities") > 0);
        final ActivityController<TVGuideActivity> guide = Robolectric.buildActivity(TVGuideActivity.class).setup();
        opened.add(guide);
        final ListView list = guideList(guide.get());
        assertEquals(6, list.getCount());
        assertEquals("Sport 1", list.getItemAtPosition(2));
        assertEquals("Match Day", list.getItemAtPosition(3));
        list.performItemClick(null, 3, 3);
        assertEquals("Match Day", programme(guide.get()).name);
    }

    @Test
    public void aLiveProgrammeFoundBySearchOpensItsDetailWhoseReminderAsksForTheCalendar() throws Exception {
        SignIn.asAna();
        final ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Late News")).setup();
        opened.add(search);
        final ListView list = guideList(search.get());
        await(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals(44, programme(search.get()).id);
        assertEquals(10, programme(search.get()).channelId);
        // an upcoming programme: its reminder goes to the calendar, which is asked for first
        final ViewGroup layout = (ViewGroup) detail(search.get()).getView();
        // (the reminder button, above the related contents)
        layout.getChildAt(layout.getChildCount() - 2).performClick();
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(search.get()).getLastRequestedPermission().requestedPermissions[0]);
    }
}
