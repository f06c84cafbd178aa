package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * Forwards a tap on the episode row to presenter.listener. That listener must be set before any
 * click.
 */
final class EpisodeClickListener implements View.OnClickListener {

    final DetailPresenter presenter;
    final ItaasEpisode episode;

    EpisodeClickListener(DetailPresenter presenter, ItaasEpisode episode) {
        this.presenter = presenter;
        this.episode = episode;
    }

    @Override
    public final void onClick(View v) {
        presenter.listener.onEpisodeClick(episode);
    }

}
