/*
 * Loads the channel tree through ChannelManager against the test server's data and checks the root
 * ids, the root's children, one sub-category and the drawer and home menus. Before each test two
 * catalogue channels are appended to the server's CHA list and recorded in added, so tearDown
 * removes exactly those. The test signs in, registers a listener whose callbacks set loaded or
 * failed, and polls until either flag turns true.
 */
package com.melvero.mca.go.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvero.mca.SignIn;
import com.melvero.mca.TestApplication;
import com.melvero.mca.go.channels.listener.ChannelListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The channel tree load (session, user, catalogue channels, menus) against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    final Context context = RuntimeEnvironment.getApplication();
    final List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
    /**
     * Set only by the listener's callbacks; a good load ends with loaded true and failed false.
     */
    boolean loaded;
    boolean failed;

    final ChannelListener listener = new ChannelListener() {
        @Override
        public void onChannelsLoaded() {
            loaded = true;
        }

        @Override
        public void onChannelsError() {
            failed = true;
        }
    };

    @Before
    public void setUp() {
        // a sub-category of Movies and a channel behind a PIN, for this test only
        add("CHA1011", 101L, false);
        add("CHA107", 100L, true);
    }

    @After
    public void tearDown() {
        // Removes the same map objects that setUp added, so the shared server data is back as it
        // was for the next test.
        channels().removeAll(added);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> channels() {
        // The server data is nested maps: the catalogue key holds a map whose CHA key holds the
        // list of channel maps, and the casts rely on that shape.
        return (List<Map<String, Object>>) ((Map<String, Object>) TestApplication.server().data().get("catalogue")).get("CHA");
    }

    /**
     * Builds a channel whose title equals its pid; parent is the numeric id of the channel it sits
     * under, and pin sets CA_RequiresPin.
     */
    private void add(String pid, long parent, boolean pin) {
        Map<String, Object> channel = new LinkedHashMap<String, Object>();
        channel.put("pid", pid);
        channel.put("title", pid);
        channel.put("parentchannelid", parent);
        channel.put("ca_iscatalog", true);
        channel.put("CA_RequiresPin", pin);
        channels().add(channel);
        added.add(channel);
    }

    private static List<Long> ids(List<ItaasChannel> channels) {
        List<Long> ids = new ArrayList<Long>();
        for (ItaasChannel channel : channels) {
            ids.add(channel.id);
        }
        return ids;
    }

    @Test
    public void loadsTheTreeAndTheMenusOfThisDevice() throws Exception {
        SignIn.as("luis@example.com", "secret-luis");
        ChannelManager manager = ChannelManager.getInstance(context);
        manager.registerListener(listener);
        // The wait ends on either callback, so a load error shows up as failed rather than as a
        // timeout.
        SignIn.until(() -> loaded || failed, 5);

        assertTrue(loaded);
        assertFalse(failed);
        assertEquals(100L, manager.getRootChannelId());
        assertEquals(300L, manager.getRootCatchupId());
        assertEquals(100L, manager.rootChannel.id);
        // the phone's categories under the root; the tablet's and the PIN channel are left out
        assertEquals(java.util.Arrays.asList(101L, 102L, 103L, 104L, 300L, 108L), ids(manager.rootChildren));
        assertNull(manager.getChannel(107L));
        assertEquals(java.util.Arrays.asList(1011L), ids(manager.getSubcategoryItems(101L)));
        // the phone's own drawer menu wins over the default one, and unknown channels are dropped;
        // the home menu is the default one, in its order
        assertEquals(java.util.Arrays.asList(104L, 101L, 300L, 301L, 302L, 3021L, 108L), ids(manager.drawerChannels));
        assertEquals(java.util.Arrays.asList(102L, 101L, 103L), ids(manager.homeChannels));
        // After a successful load the manager's state reads UNKNOWN again.
        assertEquals(LoadState.UNKNOWN, manager.loadState);
    }
}
