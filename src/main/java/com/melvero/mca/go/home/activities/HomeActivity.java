package com.melvero.mca.go.home.activities;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.channels.ChannelManager;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

/**
 * The home screen: the home menu's channels; a tap opens the channel's home or thematic area.
 */
public class HomeActivity extends ChannelListActivity {

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected List<ItaasChannel> getChannels(ChannelManager manager) {
        return manager.homeChannels;
    }

    @Override
    protected void onChannelClicked(ItaasChannel channel, int position) {
        loadChannelHome(channel, AnalyticsEvent.UNKNOWN, position);
    }
}
