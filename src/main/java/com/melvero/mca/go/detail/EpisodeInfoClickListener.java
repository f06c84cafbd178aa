package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * Forwards a tap on the info control to adapter.listener.onEpisodeInfoClick for the bound
 * episode.
 */
final class EpisodeInfoClickListener implements View.OnClickListener {

    final EpisodesAdapter adapter;
    final ItaasEpisode episode;

    EpisodeInfoClickListener(EpisodesAdapter adapter, ItaasEpisode episode) {
        this.adapter = adapter;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onEpisodeInfoClick(episode);
    }

}
