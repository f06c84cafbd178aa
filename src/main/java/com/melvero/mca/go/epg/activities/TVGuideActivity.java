package com.melvero.mca.go.epg.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.analytics.model.AnalyticsSource;
import com.melvero.mca.go.bus.events.LiveDetailEvent;
import com.melvero.mca.go.bus.events.PlayLiveEvent;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * The TV guide: the device's live channels (as BaseActivity loads their ids, else those of the
 * guide database), by name from the guide database, each followed by its programme on now; a tap
 * on a channel plays it live, a tap on a programme opens its detail.
 */
public class TVGuideActivity extends BaseActivity {

    /** Per row: the channel id (Long) or the programme (LiveSchedule). */
    private final List<Object> rows = new ArrayList<Object>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> EventBus.getDefault().post(rows.get(position) instanceof Long
                ? new PlayLiveEvent((Long) rows.get(position), null, null, AnalyticsEvent.UNKNOWN, 0L)
                : new LiveDetailEvent((LiveSchedule) rows.get(position), null, null, AnalyticsEvent.UNKNOWN, 0, AnalyticsSource.UNKNOWN)));
        ((ViewGroup) findViewById(R.id.content_fragment)).addView(list);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void onChannelIdsLoaded(List<Long> channelIds) {
        if (channelDatabase == null) {
            return;
        }
        rows.clear();
        adapter.clear();
        // null: no channel reload took place; the guide database holds the channels loaded before
        for (Long id : (channelIds != null) ? channelIds : channelDatabase.getChannelIds()) {
            final LiveChannel channel = channelDatabase.getChannel(id);
            rows.add(id);
            adapter.add(((channel != null) && (channel.name != null)) ? channel.name : String.valueOf(id));
            final LiveSchedule programme = channelDatabase.getLiveSchedule(id);
            if (programme != null) {
                rows.add(programme);
                adapter.add(programme.name);
            }
        }
    }
}
