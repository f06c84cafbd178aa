package com.melvero.mca.go.home.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvero.mca.go.channels.ChannelManager;
import com.melvero.mca.go.channels.listener.ChannelListener;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * A main screen that lists channels of the channel tree in its content, once the tree is loaded;
 * a tap goes on to the channel. Subclasses say which channels and where a tap leads.
 */
public abstract class ChannelListActivity extends BaseActivity implements ChannelListener {

    protected final List<ItaasChannel> channels = new ArrayList<ItaasChannel>();
    protected ListView list;
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onChannelClicked(channels.get(position), position));
        ((ViewGroup) findViewById(R.id.content_fragment)).addView(list);
        // ChannelManager keeps the screen weakly: no unregistering is needed.
        ChannelManager.getInstance(this).registerListener(this);
    }

    /** The channels to show, from the loaded tree (null: none). */
    protected abstract List<ItaasChannel> getChannels(ChannelManager manager);

    protected abstract void onChannelClicked(ItaasChannel channel, int position);

    @Override
    public void onChannelsLoaded() {
        channels.clear();
        final List<ItaasChannel> loaded = getChannels(ChannelManager.getInstance(this));
        if (loaded != null) {
            channels.addAll(loaded);
        }
        adapter.clear();
        for (ItaasChannel channel : channels) {
            adapter.add(channel.getTitleMenu());
        }
    }

    @Override
    public void onChannelsError() {
        adapter.clear();
    }
}
