package com.melvero.mca.go.epg.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.bus.events.PlayLiveEvent;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.gvpclient.model.LiveChannel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * The TV guide: the device's live channels (as BaseActivity loads their ids), by name from the
 * guide database; a tap plays the channel live.
 */
public class TVGuideActivity extends BaseActivity {

    private final List<Long> ids = new ArrayList<Long>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                EventBus.getDefault().post(new PlayLiveEvent(ids.get(position), null, null, AnalyticsEvent.UNKNOWN, 0L)));
        ((ViewGroup) findViewById(R.id.content_fragment)).addView(list);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void onChannelIdsLoaded(List<Long> channelIds) {
        if (channelIds == null) {
            return;
        }
        ids.clear();
        adapter.clear();
        for (Long id : channelIds) {
            final LiveChannel channel = (channelDatabase != null) ? channelDatabase.getChannel(id) : null;
            ids.add(id);
            adapter.add(((channel != null) && (channel.name != null)) ? channel.name : String.valueOf(id));
        }
    }
}
