/*
 * Binds a season's episodes to rows that can open to show more. setEpisodes resets the list, the
 * actions, the selection and the open row, then hands a copy of the episodes to a
 * RightsSubscriber. onBindViewHolder reads actions by episode id to show or hide each row's play
 * button, and reads watched for its progress. expandedPosition marks the open row, and binding
 * records that row's holder in expandedHolder.
 */
package com.melvero.mca.go.detail;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import sv.movistar.go.R;

/**
 * The episode list of a season: one row per episode, at most one expanded, each with the action
 * its rights check recorded in {@link #actions} (play, or none).
 */
public class EpisodesAdapter extends RecyclerView.Adapter<EpisodeViewHolder> {

    public static final String TAG = "EpisodesAdapter";

    /** Taps on the episode rows. */
    public interface EpisodeListener {
        void onEpisodeClick(ItaasEpisode episode);

        void onEpisodeInfoClick(ItaasEpisode episode);

        void onItemClick(CatalogEntry entry);
    }

    final Context context;
    final EpisodeListener listener;
    /**
     * Keyed by episode id; an episode with no entry reads as null, which hides its play button.
     */
    final LongSparseArray<EpisodeAction> actions = new LongSparseArray<EpisodeAction>();
    public List<ItaasEpisode> items = new ArrayList<ItaasEpisode>();
    public int selectedPosition;
    /**
     * -1 means no row is open; setEpisodes puts it back to -1.
     */
    int expandedPosition = -1;
    EpisodeViewHolder expandedHolder;
    private List<UserRight> userRights;
    private final Set<Long> watched = new HashSet<Long>();

    public EpisodesAdapter(Context context, EpisodeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows the episodes and runs each one's rights check. */
    public void setEpisodes(List<ItaasEpisode> episodes, List<UserRight> rights) {
        items = new ArrayList<ItaasEpisode>(episodes);
        userRights = rights;
        actions.clear();
        expandedPosition = -1;
        expandedHolder = null;
        selectedPosition = 0;
        // The copy means later changes to the public items list do not alter the sequence being
        // checked.
        Observable.fromIterable(new ArrayList<ItaasEpisode>(items)).subscribe(new RightsSubscriber(this));
    }

    /**
     * Builds its CatalogEntry from the rights stored by setEpisodes, so it relies on setEpisodes
     * having run first.
     */
    void processEpisode(ItaasEpisode episode) {
        // No subscription is offered per episode: the rights check decides.
        new EpisodeActionCallback(this, episode, CatalogEntry.fromEpisode(episode, userRights)).clearSubscriptions();
    }

    /** Marks the episodes of a watched list. */
    public void updateContentState(ContentState state, List items) {
        // Only WATCHED is handled; any other state leaves the marks as they are. Each element is
        // cast to UserTag, so a list of any other type throws ClassCastException.
        if (state == ContentState.WATCHED) {
            watched.clear();
            for (Object tag : items) {
                watched.add(((UserTag) tag).taggedContentID);
            }
            // Every row is redrawn, since any of them may change its progress.
            notifyDataSetChanged();
        }
    }

    /**
     * Only hides the layout; expandedPosition is left unchanged.
     */
    static void collapse(EpisodeViewHolder holder) {
        holder.expandableLayout.setVisibility(View.GONE);
    }

    void expand(EpisodeViewHolder holder, ItaasEpisode episode, CatalogEntry item) {
        holder.expandableLayout.setVisibility(View.VISIBLE);
        // indexOf gives -1 when the episode is no longer in items, for example after setEpisodes
        // has replaced the list.
        selectedPosition = items.indexOf(episode);
        // opening a row is a tap on its episode: the button bar acts on it
        holder.itemView.callOnClick();
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_detail_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        final ItaasEpisode episode = items.get(position);
        // Rebuilt on each bind from the rights of the last setEpisodes call.
        final CatalogEntry entry = CatalogEntry.fromEpisode(episode, userRights);
        holder.numberView.setText(String.valueOf(episode.episodeNumber));
        holder.titleView.setText(episode.title);
        holder.titleView.setOnClickListener(new EpisodeInfoClickListener(this, episode));
        holder.playbackInfo.setText(episode.description);
        // Progress is all or nothing: 100 for a watched id, otherwise 0.
        holder.progressBar.setProgress(watched.contains(episode.id) ? 100 : 0);
        // The expanded state is the layout's visibility, so a recycled row gets its own here.
        holder.expandableLayout.setVisibility(position == expandedPosition ? View.VISIBLE : View.GONE);
        if (position == expandedPosition) {
            expandedHolder = holder;
        }
        holder.itemView.setOnClickListener(new EpisodeClickListener(this, episode));
        holder.clickableLayout.setOnClickListener(new ExpandToggleClickListener(this, holder, episode, entry, position));
        final EpisodeAction action = actions.get(episode.id);
        // Only PLAY_VOD and PLAY_IN_CC show the button; any other action, or none, hides it.
        holder.imageButton.setVisibility(action == EpisodeAction.PLAY_VOD || action == EpisodeAction.PLAY_IN_CC ? View.VISIBLE : View.GONE);
        holder.imageButton.setOnClickListener(new ItemClickListener(this, entry));
        // The date is in seconds and is multiplied by 1000 for Date: 86400 becomes 86,400,000 ms.
        // Zero or a negative value hides both expiry views.
        final boolean expires = entry.expirationDate > 0;
        holder.expirationLine.setVisibility(expires ? View.VISIBLE : View.GONE);
        holder.expirationDate.setVisibility(expires ? View.VISIBLE : View.GONE);
        if (expires) {
            // Formatted as a date only, in the device's default locale.
            holder.expirationDate.setText(java.text.DateFormat.getDateInstance().format(new java.util.Date(entry.expirationDate * 1000L)));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
