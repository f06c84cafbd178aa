package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * Forwards a tap on the info control to presenter.listener.onEpisodeInfoClick for the bound
 * episode.
 */
final class EpisodeInfoClickListener implements View.OnClickListener {

    final DetailPresenter presenter;
    final ItaasEpisode episode;

    EpisodeInfoClickListener(DetailPresenter presenter, ItaasEpisode episode) {
        this.presenter = presenter;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        presenter.listener.onEpisodeInfoClick(episode);
    }

}
