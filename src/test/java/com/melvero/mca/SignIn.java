package com.melvero.mca;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** The tests' shared set-up: signing in on the server's stand-in, and waiting on the main looper. */
public final class SignIn {

    /** A new listener for each sign-in, so that the late
     *  answer of an earlier test's flow is not taken for this one's. */
    private static SessionListener listener;

    private SignIn() {
    }

    /** Signs in with the account of the stand-in's data file and returns its session. */
    public static Session as(String user, String password) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Object[] answer = new Object[1];
        listener = new SessionListener() {
            public void onSessionReady(Session session) { answer[0] = session; }
            public void onError(ClientException e) { answer[0] = e; }
        };
        GVPClient.signInAsUser(context, listener, user, password);
        until(() -> answer[0] != null, 30);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof Session);
        return (Session) answer[0];
    }

    public static Session asAna() throws Exception {
        return as("ana@example.com", "secret-ana");
    }

    /** Runs the main looper (its clock moving on) until the condition holds, for at most the seconds given. */
    public static void until(Callable<Boolean> done, int seconds) throws Exception {
        final long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("not done in " + seconds + " s", done.call());
    }
}
