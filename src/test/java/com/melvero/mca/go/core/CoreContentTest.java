/*
 * Runs the app's tag and related-content jobs against the test server and records every callback
 * in one shared list, heard, so each test can wait for a count of entries and then check them by
 * position. The tag listener, the related-contents view and the favourites query all append to
 * heard, so their entries interleave in the order the answers arrive. Because positions are
 * absolute, every wait must name the total number of entries expected so far, not the number the
 * latest step adds.
 */
package com.melvero.mca.go.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.core.content.related.RelatedContentsLoader;
import com.melvero.mca.go.core.content.related.RelatedUserCallback;
import com.melvero.mca.go.core.content.related.listener.RelatedContentsView;
import com.melvero.mca.go.core.content.tags.TagAddRequestCallback;
import com.melvero.mca.go.core.content.tags.TagRemoveRequestCallback;
import com.melvero.mca.go.core.content.tags.TagStatusManager;
import com.melvero.mca.go.core.content.tags.listener.TagStatusListener;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.config.DefaultSettings;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.net.request.user.UserTagsRequest;
import com.melvero.mca.gvpclient.request.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The go/core jobs (user tags, related contents) as the app runs them, against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreContentTest {

    final Context context = RuntimeEnvironment.getApplication();
    /** What the listeners heard, in order. */
    final List<Object> heard = new ArrayList<Object>();

    /**
     * Waits through SignIn.until until at least count entries have arrived, then asserts exactly
     * count. An extra, unexpected callback, such as an error after a success, therefore fails the
     * test instead of being ignored.
     */
    void await(int count) throws Exception {
        SignIn.until(() -> heard.size() >= count, 5);
        assertEquals(count, heard.size());
    }

    /**
     * Each outcome is recorded in its own form: an add as the TagType itself, a removal as the
     * text "removed " plus the type, and an error as the bare Integer code. One assertEquals
     * against heard then tells the three apart.
     */
    final TagStatusListener tags = new TagStatusListener() {
        @Override
        public void onTagAdded(TagType tagType) {
            heard.add(tagType);
        }

        @Override
        public void onTagRemoved(TagType tagType) {
            heard.add("removed " + tagType);
        }

        @Override
        public void onTagError(TagType tagType, int errorCode) {
            heard.add(errorCode);
        }
    };

    /**
     * A loaded list is reduced to the string form of its pids, for example "[MOV505, MOV501]", so
     * both content and order are checked with one string comparison. A failed load adds "failed"
     * instead.
     */
    final RelatedContentsView view = new RelatedContentsView() {
        @Override
        public void onRelatedContentsLoaded(List<ItaasVodCatalogItem> items) {
            List<String> pids = new ArrayList<String>();
            for (ItaasVodCatalogItem item : items) {
                pids.add(item.pid);
            }
            heard.add(pids.toString());
        }

        @Override
        public void onLoadFailed() {
            heard.add("failed");
        }
    };

    List<UserTag> favourites(Session session, int count) throws Exception {
        // The page will land at index before, because heard.size() is read before the request goes
        // out. The unchecked cast below depends on no other callback arriving in between.
        final int before = heard.size();
        // Only onSuccess adds to heard, so a failed request shows up as the await timing out
        // rather than as a wrong entry.
        GVPClient.executePaginated(new UserTagsRequest(session, new TagType[] {TagType.FAVORITE}, new MovieType[] {MovieType.MOVIE}),
                0, true, new ResponseCallback<GVPPaginatedList<UserTag>>() {
                    @Override
                    public void onSuccess(GVPPaginatedList<UserTag> list) {
                        heard.add(list.list);
                    }
                });
        await(before + 1);
        @SuppressWarnings("unchecked")
        List<UserTag> list = (List<UserTag>) heard.get(before);
        assertEquals(count, list.size());
        return list;
    }

    @Test
    public void addAndRemoveAUserTag() throws Exception {
        Session session = SignIn.asAna();
        TagStatusManager manager = TagStatusManager.getInstance();

        // The manager finds its listener in callbacks by content id 501. The weak reference points
        // at the field tags, which the test instance keeps reachable, and the entry is put before
        // the request so the answer finds it.
        manager.callbacks.put(501L, new WeakReference<TagStatusListener>(tags));
        // The add request is passed as the callback of signInTrustedDevice, so it only runs once
        // the trusted sign-in has answered.
        GVPClient.signInTrustedDevice(context, new TagAddRequestCallback(manager, 501L, TagType.FAVORITE, ProductType.MOVIE, null));
        await(1);
        assertEquals(TagType.FAVORITE, heard.get(0));
        // The favourites page becomes index 1 of heard and shows that the server stored the tag
        // for content 501.
        assertEquals(501L, favourites(session, 1).get(0).taggedContentID);

        // The entry is put again before the removal. The test expects the map to be empty once the
        // removal has been reported.
        manager.callbacks.put(501L, new WeakReference<TagStatusListener>(tags));
        GVPClient.signInTrustedDevice(context, new TagRemoveRequestCallback(manager, 501L, TagType.FAVORITE, ProductType.MOVIE));
        // The removal notice is index 2, after the add notice (index 0) and the first favourites
        // page (index 1), which is why the wait is for 3 entries.
        await(3);
        assertEquals("removed " + TagType.FAVORITE, heard.get(2));
        // A second query adds index 3 and checks that no favourite movie tag is left on the
        // server.
        favourites(session, 0);
        assertEquals(0, manager.callbacks.size());
    }

    @Test
    public void relatedContentsBySearchThenByTheRecommenderForTheUser() throws Exception {
        SignIn.asAna();
        AppConfig.getInstance().init(context);
        ItaasContentType[] movies = new ItaasContentType[] {ItaasContentType.MOVIE};
        KeyValues values = ClientConfig.getKeyValues();
        // The shared KeyValues object is changed in place. Both expected lists below hold two
        // pids, which matches the limit of 2 set here.
        values.android.defaultSettings.detailRecomNumber = 2;
        // The finally block puts both values back, the recommender to active and the count to its
        // default, so later tests see the usual configuration even when an assertion fails.
        try {
            // no recommender (the stand-in's key values have it on): the catalogue's dramas without PIN, newest first, less the item itself
            values.global.recommStatus.active = false;
            RelatedContentsLoader search = new RelatedContentsLoader();
            search.listener = new WeakReference<RelatedContentsView>(view);
            // The search path is called with genre "Drama", the item "MOV502" to leave out, and
            // movies only.
            search.load("Drama", "MOV502", movies, null);
            await(1);
            assertEquals("[MOV505, MOV501]", heard.get(0));

            // the recommender, once the user is loaded: only the user's commercial offer
            values.global.recommStatus.active = true;
            RelatedContentsLoader recomm = new RelatedContentsLoader();
            recomm.listener = new WeakReference<RelatedContentsView>(view);
            // The singleton field is cleared before getInstance is called, so the callback is
            // registered on a notifier built for this test.
            ContentNotifier.INSTANCE = null;
            // The callback carries the same genre, excluded pid and content types as the search
            // above, so only the source of the results differs between the two cases.
            ContentNotifier.getInstance(context).register(new RelatedUserCallback(recomm, context, "Drama", "MOV502", movies));
            await(2);
            // Index 1 differs from the search result: MOV506 comes first and MOV501 is absent.
            assertEquals("[MOV506, MOV505]", heard.get(1));
        } finally {
            values.global.recommStatus.active = true;
            values.android.defaultSettings.detailRecomNumber = DefaultSettings.DETAIL_RECOM_NUMBER_DEFAULT;
        }
    }
}
