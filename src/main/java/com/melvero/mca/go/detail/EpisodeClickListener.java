package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * Forwards a tap on the episode row to adapter.listener. That listener must be set before any
 * click.
 */
final class EpisodeClickListener implements View.OnClickListener {

    final EpisodesAdapter adapter;
    final ItaasEpisode episode;

    EpisodeClickListener(EpisodesAdapter adapter, ItaasEpisode episode) {
        this.adapter = adapter;
        this.episode = episode;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onEpisodeClick(episode);
    }

}
