/*
 * Shows one channel's catalogue contents as a tappable list. The channel id and the sort order
 * come from the source given to setSource. onCreateView builds the list and starts the first load,
 * but only when a source is already set. load can first wait for the signed-in user so the search
 * is limited to the user's commercial offer. search asks for a single batch of contents, and show
 * puts the answer into items and the adapter. The loads counter makes sure only the newest load's
 * answer is shown, and a tap posts a DetailEvent on the default EventBus.
 */
package com.melvero.mca.go.thematic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.bus.events.DetailEvent;
import com.melvero.mca.go.thematic.channel.ChannelProvider;
import com.melvero.mca.go.thematic.channel.Labeled;
import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.itaas.search.GenericCatalogSearchRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * A thematic area's page: the catalogue's contents of the area's sub-channel (or channel) in its
 * sort order; a tap opens the detail of a content.
 */
public class ThematicPageFragment extends Fragment {

    /** Contents asked for at once. */
    static final int LIMIT = 100;

    /**
     * Set by setSource. search reads order.getLabel(), so a load must not run before the source is
     * set.
     */
    ChannelProvider channelProvider;
    Labeled order;
    /**
     * The adapter's data. show clears it and refills it in place.
     */
    final List<ItaasGenericCatalogItem> items = new ArrayList<ItaasGenericCatalogItem>();
    /**
     * Null until onCreateView runs. The search callbacks check it, so an answer that arrives
     * before the view exists is dropped.
     */
    RecyclerView list;
    View empty;
    /** Tells answers of an older load from the last one's. */
    int loads;

    /**
     * Both flags go into the arguments. onCreateView and load read and rewrite "subscribedOnly"
     * from there.
     */
    public static ThematicPageFragment newInstance(boolean live, boolean subscribedOnly) {
        ThematicPageFragment fragment = new ThematicPageFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("live", live);
        arguments.putBoolean("subscribedOnly", subscribedOnly);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Where the channel and the sort order come from (the area's screen). */
    public void setSource(ChannelProvider channelProvider, Labeled order) {
        this.channelProvider = channelProvider;
        this.order = order;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thematic_page, container, false);
        empty = view.findViewById(R.id.text_empty_thematic);
        list = (RecyclerView) view.findViewById(R.id.recyclerview_thematic);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new ItemsAdapter());
        // With no source yet, nothing is loaded until a caller invokes load itself.
        if (channelProvider != null) {
            load(channelProvider.getSelectedChannelId(), getArguments().getBoolean("subscribedOnly"), false);
        }
        return view;
    }

    /** Loads the contents of a (sub-)channel, in the current order, only subscribed ones if asked. */
    public void load(final long channelId, boolean subscribedOnly, final boolean toTop) {
        // Stored back in the arguments so a recreated view loads again with the same filter.
        getArguments().putBoolean("subscribedOnly", subscribedOnly);
        // Each call takes a new number. For example, if load A gets 1 and load B gets 2, A's
        // answer comes back when loads is already 2, so A's answer is ignored.
        final int load = ++loads;
        if (!subscribedOnly) {
            search(load, channelId, null, toTop);
            return;
        }
        // Only what the user's commercial offer holds.
        ContentNotifier.getInstance(getActivity()).register(new AgeRatingListener() {
            @Override
            public void onUserLoaded(User user) {
                search(load, channelId, user.commercialOffer, toTop);
            }

            @Override
            public void onError(ClientException e) {
                search(load, channelId, null, toTop);
            }
        });
    }

    void search(final int load, long channelId, String offer, final boolean toTop) {
        // Searches by the channel id as text from offset 0, with at most LIMIT results. No further
        // batches are requested, so contents past the first 100 are not shown.
        GVPClient.executeWithListener(GenericCatalogSearchRequest.createWithOptions(GVPClient.getConfig(), String.valueOf(channelId),
                new String[] {"channel"}, order.getLabel(), false, offer, null, 0, LIMIT),
                new ResponseCallback<GVPPaginatedList<ItaasGenericCatalogItem>>() {
            @Override
            public void onSuccess(GVPPaginatedList<ItaasGenericCatalogItem> page) {
                // Skips stale answers and answers that come while the view is gone.
                if (load == loads && list != null) {
                    show(page.list, toTop);
                }
            }

            @Override
            public void onError(ClientException e) {
                // An error shows an empty list, which makes the empty text visible.
                if (load == loads && list != null) {
                    show(null, toTop);
                }
            }
        });
    }

    /**
     * A null list counts as empty.
     */
    void show(List<ItaasGenericCatalogItem> contents, boolean toTop) {
        items.clear();
        if (contents != null) {
            items.addAll(contents);
        }
        // Refreshes the whole list, because every item may have changed.
        list.getAdapter().notifyDataSetChanged();
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (toTop) {
            list.scrollToPosition(0);
        }
    }

    final class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is used. The inflated root
            // must be a TextView, because onBindViewHolder casts it.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thematic_content, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ItaasGenericCatalogItem item = items.get(position);
            ((TextView) holder.itemView).setText(item.title);
            // The listener is set again on every bind, so a recycled row opens the item it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DetailEvent(ItaasUtils.parseId(item.pid), null, null));
                }
            });
        }
    }
}
