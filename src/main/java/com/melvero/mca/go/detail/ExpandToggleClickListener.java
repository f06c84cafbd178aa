package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * Keeps at most one episode row expanded. After each click, presenter.expandedPosition and
 * expandedHolder name the open row, or hold -1 and null when none is open.
 */
final class ExpandToggleClickListener implements View.OnClickListener {

    final DetailPresenter presenter;
    final EpisodeViewHolder holder;
    final ItaasEpisode episode;
    final CatalogEntry item;
    final int position;

    ExpandToggleClickListener(DetailPresenter presenter,
                              EpisodeViewHolder holder,
                              ItaasEpisode episode,
                              CatalogEntry item,
                              int position) {
        this.presenter = presenter;
        this.holder = holder;
        this.episode = episode;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The visibility of expandableLayout is the only expanded-state test, so it must match the
        // presenter fields.
        if (holder.expandableLayout.getVisibility() == View.VISIBLE) {

            DetailPresenter.collapse(this.holder);
            this.presenter.expandedPosition = -1;
            this.presenter.expandedHolder = null;

        } else {

            // Close the previously open row first so two rows are never expanded together.
            if (this.presenter.expandedHolder != null) {
                DetailPresenter.collapse(this.presenter.expandedHolder);
            }

            this.presenter.expand(this.holder, this.episode, this.item);

            this.presenter.expandedPosition = this.position;
            this.presenter.expandedHolder = this.holder;
        }
    }

}
