/*
 * Hosts the My TV list fragments directly in a bare FragmentActivity instead of going through the
 * drawer. It changes tags and recordings in the server data, then waits for the fragment's
 * RecyclerView to show the result. Setup clears the client cache and the PVR manager's recordings,
 * so an earlier test leaves no stored answers or recordings. One test checks the wishlist before
 * and after a tag is removed. The other adds 120 copied recordings to force a second page, then
 * deletes one.
 */
package com.melvero.mca.go.mycontents.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.SignIn;
import com.melvero.mca.TestApplication;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.user.tags.TagAddRequest;
import com.melvero.mca.gvpclient.request.user.tags.TagRemoveRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import sv.movistar.go.R;

/**
 * My TV pages against the server's stand-in, signed in as ana: her wishlist, and her finished
 * recordings (two in the data file) with paging and deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTVListsTest {

    Session session;
    FragmentActivity activity;

    @Before
    public void signIn() throws Exception {
        session = SignIn.asAna();
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // neither the client nor the PVR manager keeps recordings of an earlier test
        GVPClient.clearCache();
        com.melvero.mca.gvpclient.pvr.PVRManager.getInstance(activity).clearRecordings(com.melvero.mca.gvpclient.model.type.PVRRecordingStateType.ALL);
    }

    <T extends MyTVBaseFragment> T show(T fragment) {
        // commitNow attaches the fragment at once, so getView() is not null when show() returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    void tag(boolean add) throws Exception {
        final boolean[] done = new boolean[1];
        ResponseCallback<Boolean> callback = new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                done[0] = true;
            }
        };
        // Both directions act on the FAVORITE tag of movie 502, which the wishlist page lists.
        GVPClient.executeWithListener(add ? new TagAddRequest(session, ProductType.MOVIE, 502, TagType.FAVORITE, null)
                : new TagRemoveRequest(session, ProductType.MOVIE, 502, TagType.FAVORITE), callback);
        SignIn.until(() -> done[0], 15);
    }

    @Test
    public void theWishlistShowsATaggedMovieAndIsEmptyOnceItIsRemoved() throws Exception {
        tag(true);
        final UserTagListFragment wishlist = show(UserTagListFragment.newInstance(ContentState.WISHLIST));
        final RecyclerView list = (RecyclerView) wishlist.getView().findViewById(R.id.recyclerview_mytv);
        SignIn.until(() -> list.getVisibility() == View.VISIBLE, 15);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out makes the RecyclerView create its child views, so getChildAt(0)
        // returns the first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Quiet Rooms", ((TextView) list.getChildAt(0)).getText().toString());

        // removed in a detail: the cache is invalidated, and the page shown again finds an empty list
        tag(false);
        // The cache is invalidated because the tag was removed without the app being told;
        // otherwise the new fragment could show the cached row.
        UserTagCache.invalidate();
        // The first fragment is removed so that only one wishlist page sits in the content view.
        activity.getSupportFragmentManager().beginTransaction().remove(wishlist).commitNow();
        final UserTagListFragment again = show(UserTagListFragment.newInstance(ContentState.WISHLIST));
        final View empty = again.getView().findViewById(R.id.mytv_nocontents_linearlayout);
        SignIn.until(() -> empty.getVisibility() == View.VISIBLE, 15);
        assertEquals(activity.getString(R.string.mytv_no_content_wishlist_title),
                ((TextView) again.getView().findViewById(R.id.text_title_mytv_nocontent)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void finishedRecordingsPagePastTheFirstHundredAndADeletedOneLeaves() throws Exception {
        Map<String, Object> byAccount = (Map<String, Object>) TestApplication.server().data().get("recordings");
        List<Map<String, Object>> recordings = (List<Map<String, Object>>) byAccount.get("1001");
        int before = recordings.size();
        // Each copy of the first recording gets its own ID from 8000 to 8119. With the two
        // recordings already in the data, the list holds 122.
        for (int i = 0; i < 120; i++) {
            recordings.add(new java.util.HashMap<String, Object>(recordings.get(0)));
            recordings.get(recordings.size() - 1).put("ID", 8000 + i);
        }
        try {
            final FinishedRecordingsFragment fragment = show(FinishedRecordingsFragment.newInstance());
            // The first page holds 100 rows, and lastPage being 1 means a second page exists.
            SignIn.until(() -> fragment.adapter.getItemCount() == 100, 15);
            assertEquals(1, fragment.lastPage);
            // The second page adds the remaining 22 rows, for 122 in all.
            fragment.onRequestNextPage();
            SignIn.until(() -> fragment.adapter.getItemCount() == 122, 15);
            // A request past the last page leaves currentPage at 1.
            fragment.onRequestNextPage();
            assertEquals(1, fragment.currentPage);

            RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerview_mytv);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            assertEquals("Evening News", ((TextView) list.getChildAt(0).findViewById(R.id.text_title_mytv_recording)).getText().toString());
            // The first row's action button deletes that recording, Evening News, on the server.
            list.getChildAt(0).findViewById(R.id.button_action_mytv_recording).performClick();
            SignIn.until(() -> fragment.adapter.getItemCount() == 121, 15);
            for (Map<String, Object> recording : recordings) {
                // The deleted recording had ID 7001, so no entry with that ID may remain in the
                // server's list.
                assertFalse(Integer.valueOf(7001).equals(recording.get("ID")));
            }
        } finally {
            // The copies are removed even when an assertion fails, since the server data is shared
            // with later tests.
            recordings.removeIf(r -> ((Number) r.get("ID")).intValue() >= 8000);
        }
    }
}
