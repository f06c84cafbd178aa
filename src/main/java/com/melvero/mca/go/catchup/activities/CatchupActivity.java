/*
 * Channel list screen whose rows are the channel manager's catch-up channels. A tap opens the
 * tapped channel's thematic area.
 */
package com.melvero.mca.go.catchup.activities;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.bus.actions.ChannelNavigator;
import com.melvero.mca.go.channels.ChannelManager;
import com.melvero.mca.go.home.activities.ChannelListActivity;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

/**
 * The catch-up screen: the catch-up channels; a tap opens the channel's thematic area.
 */
public class CatchupActivity extends ChannelListActivity {

    @Override
    protected boolean shouldShowBackButton() {
        // Returns true so the base list screen shows a back button here.
        return true;
    }

    @Override
    protected List<ItaasChannel> getChannels(ChannelManager manager) {
        return manager.getCatchupChannels();
    }

    @Override
    protected void onChannelClicked(ItaasChannel channel, int position) {
        // The sub-channel is null, so the area opens on the channel as a whole, and the analytics
        // name is UNKNOWN.
        ChannelNavigator.showThematicArea(channel, null, AnalyticsEvent.UNKNOWN);
    }
}
