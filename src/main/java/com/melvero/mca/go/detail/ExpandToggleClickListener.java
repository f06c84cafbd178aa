package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * Keeps at most one episode row expanded. After each click, adapter.expandedPosition and
 * expandedHolder name the open row, or hold -1 and null when none is open.
 */
final class ExpandToggleClickListener implements View.OnClickListener {

    final EpisodesAdapter adapter;
    final EpisodeViewHolder holder;
    final ItaasEpisode episode;
    final CatalogEntry item;
    final int position;

    ExpandToggleClickListener(EpisodesAdapter adapter,
                              EpisodeViewHolder holder,
                              ItaasEpisode episode,
                              CatalogEntry item,
                              int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.episode = episode;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The visibility of expandableLayout is the only expanded-state test, so it must match the
        // adapter fields.
        if (holder.expandableLayout.getVisibility() == View.VISIBLE) {

            EpisodesAdapter.collapse(this.holder);
            this.adapter.expandedPosition = -1;
            this.adapter.expandedHolder = null;

        } else {

            // Close the previously open row first so two rows are never expanded together.
            if (this.adapter.expandedHolder != null) {
                EpisodesAdapter.collapse(this.adapter.expandedHolder);
            }

            this.adapter.expand(this.holder, this.episode, this.item);

            this.adapter.expandedPosition = this.position;
            this.adapter.expandedHolder = this.holder;
        }
    }

}
