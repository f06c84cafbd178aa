/*
 * Exercises GVPClient's static entry points against the test server: sign-in, trusted-device and
 * auto-login sessions, key values by client type, password recovery, sign-out, pagination and
 * response caching. Result and Answer turn the asynchronous SessionListener and ResponseCallback
 * outcomes into fields that a test polls with SignIn.until. Answer sends its errors through its
 * own Result, so one done flag covers both success and failure. Tests that edit the test server's
 * data map or the shared config put it back in a finally block, so later tests see the original
 * catalogue and client type.
 */
package com.melvero.mca.gvpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.melvero.mca.SignIn;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.itaas.channel.ChannelListRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The GVP client's jobs, as the app calls them, against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GVPClientTest {

    final Context context = RuntimeEnvironment.getApplication();

    /** Collects one outcome of a session request. */
    static final class Result implements SessionListener {
        /**
         * Whichever callback arrives fills its field and sets done, which await polls for up to
         * five seconds.
         */
        Session session;
        ClientException error;
        boolean done;

        @Override
        public void onSessionReady(Session s) {
            session = s;
            done = true;
        }

        @Override
        public void onError(ClientException e) {
            error = e;
            done = true;
        }

        /**
         * Returns itself so a test can wait and read the outcome in one expression.
         */
        Result await() throws Exception {
            SignIn.until(() -> done, 5);
            return this;
        }
    }

    /** Collects one outcome of a request. */
    static final class Answer<T> extends ResponseCallback<T> {
        /**
         * Result has no field for data, so onSuccess keeps it here and sets the shared done flag
         * directly.
         */
        final Result result = new Result();
        T data;

        @Override
        public void onSuccess(T value) {
            data = value;
            result.done = true;
        }

        @Override
        public void onError(ClientException e) {
            // Delegating records the error and sets done together.
            result.onError(e);
        }

        Answer<T> await() throws Exception {
            result.await();
            return this;
        }
    }

    @Test
    public void signInAsUserGivesTheAccountsTrustedSession() throws Exception {
        Session session = SignIn.as("ana@example.com", "secret-ana");
        assertNotNull(session);
        // The session returned by the sign-in is the very instance the client now holds.
        assertSame(session, GVPClient.getSession());
        // the account's own services: the trusted-device session is the account's
        assertEquals(2, session.services.size());
        // Signing in also loads the instance settings and the key values into the client config.
        assertNotNull(ClientConfig.getInstanceSettings());
        assertNotNull(ClientConfig.getCachedKeyValues());
    }

    @Test
    public void trustedDeviceReusesTheLiveSessionThenRestoresTheStoredOne() throws Exception {
        Session session = SignIn.as("ana@example.com", "secret-ana");
        Result live = new Result();
        // With a live session in memory, the trusted-device call answers with that same object.
        GVPClient.signInTrustedDevice(context, live);
        assertSame(session, live.await().session);

        // a new process: nothing in memory, the token stored on the device
        GVPClient.setSession(null);
        Result restored = new Result();
        GVPClient.signInTrustedDevice(context, restored);
        // Without a session in memory, a new Session object is rebuilt from the stored token, so
        // the token string matches but the instance does not.
        assertNotSame(session, restored.await().session);
        assertEquals(session.accessToken.token, restored.session.accessToken.token);
    }

    @Test
    public void anonymousTokenAndAutoLoginWithAStoredToken() throws Exception {
        Result anonymous = new Result();
        GVPClient.fetchAnonymousToken(context, anonymous);
        AccessToken token = anonymous.await().session.accessToken;
        assertNotNull(token.token);

        Result auto = new Result();
        // Auto-login uses the access token of the account that signed in second.
        GVPClient.signInAutoLogin(context, auto, SignIn.as("luis@example.com", "secret-luis").accessToken);
        // That account has no services, unlike the two of the first account.
        assertEquals(0, auto.await().session.services.size());
    }

    @Test
    public void keyValuesAskForTheDevicesComponent() throws Exception {
        Answer<KeyValues> phone = new Answer<KeyValues>();
        GVPClient.getKeyValues(GVPClient.getConfig(), false, 60000, phone, true);
        assertNotNull(phone.await().data.global);
        // cached values are returned as they are unless forced
        Answer<KeyValues> cached = new Answer<KeyValues>();
        // Once the values are applied to the config, an unforced request answers with that exact
        // object.
        GVPClient.getConfig().applyKeyValues(phone.data);
        GVPClient.getKeyValues(GVPClient.getConfig(), false, 60000, cached, false);
        assertSame(phone.data, cached.data);

        // a phone of another client type (the tablet app's) asks for the phone's values too
        java.util.Map<String, Object> values = (java.util.Map<String, Object>) com.melvero.mca.TestApplication.server().data().get("keyValues");
        // Removing the TABANDROID entry leaves only the phone's values to answer; the entry is put
        // back in the finally block.
        Object tablet = values.remove("TABANDROID");
        final int type = GVPClient.getConfig().clientType;
        // The client type is changed only for this request and restored in the finally block.
        GVPClient.getConfig().clientType = 502;
        try {
            Answer<KeyValues> other = new Answer<KeyValues>();
            GVPClient.getKeyValues(GVPClient.getConfig(), false, -1, other, true);
            assertNotNull(other.await().data.android);
        } finally {
            GVPClient.getConfig().clientType = type;
            values.put("TABANDROID", tablet);
        }
    }

    @Test
    public void aSessionAskedForIsAnsweredThoughNoOneElseHoldsTheCallback() throws Exception {
        // Slot 0 receives the first round's outcome and slot 1 the second's.
        final Object[] answer = new Object[2];
        for (int i = 0; i < 2; i++) {
            final int at = i;
            // each callback is held by the client alone: a new sign-in flow's (the device not trusted yet), then the stored session's
            GVPClient.getSessionAsync(context, new ClientCallback() {
                public void onUserId(long userId) { answer[at] = userId; }
                public void onLoaded() { answer[at] = 0L; }
                public void onError(ClientException e) { answer[at] = e; }
            });
            // A fresh object held only weakly is collected only after a garbage collection has
            // run, so the loop forces at least one; a client that kept the callback only weakly
            // would lose it here and never answer.
            java.lang.ref.WeakReference<Object> probe = new java.lang.ref.WeakReference<Object>(new Object());
            while (probe.get() != null) {
                System.gc();
            }
            SignIn.until(() -> answer[at] != null, 10);
            // After the first round, a sign-in followed by clearing the in-memory session makes
            // the second round take the stored-session path.
            if (at == 0) {
                SignIn.asAna();
                GVPClient.setSession(null);
            }
        }
        assertEquals("Device not trusted", ((ClientException) answer[0]).getMessage());
        // Both onUserId and onLoaded store a Long, so this shows the second round did not end in
        // an error.
        assertEquals(Long.class, answer[1].getClass());
    }

    @Test
    public void recoverPasswordAnswersForKnownUsersOnly() throws Exception {
        Result known = new Result();
        GVPClient.recoverPassword(context, known, "ana@example.com", true);
        // No error means the address belongs to a known user.
        assertNull(known.await().error);
        Result unknown = new Result();
        GVPClient.recoverPassword(context, unknown, "nobody@example.com", false);
        assertEquals("Unknown user", unknown.await().error.getMessage());
    }

    @Test
    public void signOutForgetsTheSessionOnTheDevice() throws Exception {
        SignIn.as("ana@example.com", "secret-ana");
        Result out = new Result();
        GVPClient.signOut(out);
        // The sign-out listener still gets a session, while the client and the stored cache are
        // both left empty.
        assertNotNull(out.await().session);
        assertNull(GVPClient.getSession());
        assertNull(Session.loadCached(context, GVPClient.getConfig(), null));
    }

    @Test
    public void paginatedRequestLoadsEveryPage() throws Exception {
        GVPClient.setPageSize(2);
        Answer<GVPPaginatedList<ItaasChannel>> channels = new Answer<GVPPaginatedList<ItaasChannel>>();
        // With the flag true, pages of two are fetched one after another and merged: 14 channels
        // is seven pages.
        GVPClient.executePaginated(new ChannelListRequest(GVPClient.getConfig(), null, 2), 0, true, channels);
        // the phone's catalogue channels: all but the tablet's one and the menus
        assertEquals(14, channels.await().data.list.size());

        Answer<GVPPaginatedList<ItaasChannel>> first = new Answer<GVPPaginatedList<ItaasChannel>>();
        // With the flag false, only the first page of two is loaded.
        GVPClient.executePaginated(new ChannelListRequest(GVPClient.getConfig(), null, 2), 0, false, first);
        assertEquals(2, first.await().data.list.size());
    }

    @Test
    public void cachedRequestIsAnsweredFromTheCacheUntilCleared() throws Exception {
        ChannelListRequest request = new ChannelListRequest(GVPClient.getConfig(), null, 20);
        Answer<GVPPaginatedList<ItaasChannel>> first = new Answer<GVPPaginatedList<ItaasChannel>>();
        GVPClient.executeRequest(request, first, 60000);
        first.await();
        java.util.List<Object> channels = (java.util.List<Object>) ((java.util.Map<String, Object>)
                com.melvero.mca.TestApplication.server().data().get("catalogue")).get("CHA");
        // The second channel is removed from the server data, so a fresh answer would be one
        // shorter than the first.
        Object removed = channels.remove(1);
        Answer<GVPPaginatedList<ItaasChannel>> cached = new Answer<GVPPaginatedList<ItaasChannel>>();
        GVPClient.executeRequest(new ChannelListRequest(GVPClient.getConfig(), null, 20), cached, 60000);
        // The same size as the first answer shows that the request was answered from the cache,
        // not from the server.
        assertEquals(first.data.list.size(), cached.await().data.list.size());

        // Once the cache is cleared, the server is asked again and returns the shortened list.
        GVPClient.clearCache();
        Answer<GVPPaginatedList<ItaasChannel>> fresh = new Answer<GVPPaginatedList<ItaasChannel>>();
        GVPClient.executeRequest(new ChannelListRequest(GVPClient.getConfig(), null, 20), fresh, 60000);
        try {
            assertEquals(first.data.list.size() - 1, fresh.await().data.list.size());
        } finally {
            // The removed channel goes back to index 1, so later tests see the full catalogue.
            channels.add(1, removed);
        }
    }
}
