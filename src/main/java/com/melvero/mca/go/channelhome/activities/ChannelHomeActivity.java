/*
 * Channel list screen for one channel's sub-categories. The channel id comes from the intent's
 * "channelID" extra and the list from the manager's sub-category items for that id. A tap opens
 * the parent channel's thematic area on the tapped sub-category.
 */
package com.melvero.mca.go.channelhome.activities;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.bus.actions.ChannelNavigator;
import com.melvero.mca.go.channels.ChannelManager;
import com.melvero.mca.go.home.activities.ChannelListActivity;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

/**
 * A channel's home (extra "channelID"): its sub-categories; a tap opens the channel's thematic
 * area on that sub-category.
 */
public class ChannelHomeActivity extends ChannelListActivity {

    @Override
    protected boolean shouldShowBackButton() {
        return false;
    }

    private long channelId() {
        // Returns -1 when the extra is missing, and both manager lookups then receive -1.
        return getIntent().getLongExtra("channelID", -1L);
    }

    @Override
    protected List<ItaasChannel> getChannels(ChannelManager manager) {
        final ItaasChannel channel = manager.getChannel(channelId());
        // If no channel is found, the toolbar title stays as it was, but the sub-category list is
        // still fetched.
        if (channel != null) {
            setToolbarTitle(channel.getTitleMenu());
        }
        return manager.getSubcategoryItems(channelId());
    }

    @Override
    protected void onChannelClicked(ItaasChannel subChannel, int position) {
        // The parent channel is looked up again at tap time through the shared manager instance,
        // so a null from getChannel reaches the event as its channel.
        ChannelNavigator.showThematicArea(ChannelManager.getInstance(this).getChannel(channelId()), subChannel, AnalyticsEvent.UNKNOWN);
    }
}
