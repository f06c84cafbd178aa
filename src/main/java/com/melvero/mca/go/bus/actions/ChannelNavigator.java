package com.melvero.mca.go.bus.actions;

import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.bus.events.ThematicAreaEvent;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.models.ThematicExtras;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the screens of catalogue channels: a thematic area (through the screen's bus router or,
 * for a catch-up channel, at once), or a channel's home of sub-categories.
 */
public final class ChannelNavigator {

    private ChannelNavigator() {
    }

    public static void showThematicArea(ItaasChannel channel, ItaasChannel subChannel, AnalyticsEvent origin) {
        EventBus.getDefault().post(new ThematicAreaEvent(channel, subChannel, origin));
    }

    /** A channel under a catch-up channel (and one of its sub-channels): its contents, in its thematic area (as BaseActivity's loadCatchupChannelDetail opens it). */
    public static void showCatchupChannel(Context context, ItaasChannel channel, ItaasChannel subChannel, AnalyticsEvent origin) {
        AnalyticsTracker.trackChannelSelected(context, channel, subChannel, origin, -1);
        final Intent intent = new Intent(context, ThematicActivity.class);
        intent.putExtra("extraTA", ThematicExtras.create(channel.id, (subChannel != null) ? subChannel.id : -1L));
        context.startActivity(intent);
    }

    /** The home of a channel that has sub-categories. */
    public static void showChannelHome(Context context, ItaasChannel channel, AnalyticsEvent origin, int position) {
        AnalyticsTracker.trackChannelSelected(context, channel, null, origin, position);
        final Intent intent = new Intent(context, ChannelHomeActivity.class);
        intent.putExtra("channelID", channel.id);
        context.startActivity(intent);
    }
}
