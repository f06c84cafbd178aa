package com.melvero.mca.go.detail;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.detail.adapters.listeners.ButtonActionListener;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The buttons of a live programme on now, for ana (who has cloud recordings but no start-over).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelButtonAdapterTest {

    final Context context = RuntimeEnvironment.getApplication();
    int count = -1;

    @Test
    public void aStartOverChannelsProgrammeGetsItsButtonsOnceTheTrustedSignInAnswers() throws Exception {
        SignIn.asAna();

        LiveChannelButtonAdapter adapter = new LiveChannelButtonAdapter(context, new ButtonActionListener() {
            public void onPlay() { }
            public void onRestart() { }
            public void onRec() { }
            public void onShare() { }
            public void onSubscribe() { }
        }, castable -> { });
        LiveChannel channel = new LiveChannel();
        channel.mode = LiveChannel.LiveChannelMode.SUBSCRIBED;
        LiveSchedule schedule = new LiveSchedule();
        schedule.id = 42;
        schedule.startTime = ClientConfig.now() - 600;
        schedule.endTime = ClientConfig.now() + 600;

        // the signed-in session answers at once; ana may record (cloud recordings), not restart
        adapter.setChannel(schedule, channel, null, n -> count = n);
        assertEquals(Arrays.asList(LiveButtonType.PLAY_LIVE, LiveButtonType.REC, LiveButtonType.SHARE), adapter.buttonTypes);
        assertEquals(3, count);

        // no session in memory: the stored one is restored later, and the list is shown then
        GVPClient.setSession(null);
        adapter.setChannel(schedule, channel, null, n -> count = n);
        assertEquals(0, count);
        SignIn.until(() -> count == 2, 10);
        assertEquals(Arrays.asList(LiveButtonType.PLAY_LIVE, LiveButtonType.SHARE), adapter.buttonTypes);
    }
}
