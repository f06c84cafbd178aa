/*
 * First step of loading a season's episodes: a non-empty response is passed on to load the
 * episodes' related contents, which finishes the display, an empty one shows an empty episode
 * list, and a failed request shows the series error.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;
import java.util.List;

final class SeasonEpisodesCallback extends ResponseCallback {
    final ItaasSeason season;
    final CurrentEpisode currentEpisode;
    final VodDetailFragment fragment;

    SeasonEpisodesCallback(VodDetailFragment vodDetailFragment, ItaasSeason itaasSeason, CurrentEpisode currentEpisode) {
        this.fragment = vodDetailFragment;
        this.season = itaasSeason;
        this.currentEpisode = currentEpisode;
    }

    @Override
    public final void onSuccess(Object obj) {
        GVPPaginatedList gVPPaginatedList = (GVPPaginatedList) obj;
        List arrayList = new ArrayList();
        if (gVPPaginatedList != null && gVPPaginatedList.list != null && !gVPPaginatedList.list.isEmpty()) {
            arrayList.addAll(gVPPaginatedList.list);
            // The season and the current episode travel along so the next step can attach related
            // content and select an episode.
            VodDetailFragment.loadEpisodesRelatedContents(this.fragment, this.season, gVPPaginatedList.list, this.currentEpisode);
        } else {
            // An empty response leads to an empty episode list rather than the error view.
            VodDetailFragment.showEpisodes(this.fragment, arrayList, this.fragment.userRights);
        }
    }

    @Override
    public final void onError(ClientException clientException) {
        this.fragment.showSeriesError();
    }
}
