/*
 * Completes loading of a season by spreading the related-content response over the season and its
 * episodes, then showing the episodes, the selected episode, its buttons and the season info.
 * Content whose source id equals the season id attaches to the season, other content to the first
 * episode with that id. An empty or failed response shows the series error and leaves the
 * fragment's episode list untouched.
 */
package com.melvero.mca.go.detail2;

import android.view.View;

import com.melvero.mca.go.detail.EpisodesAdapter;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;
import java.util.List;

final class RelatedContentCallback extends ResponseCallback {
    final List seasonEpisodes;
    final CurrentEpisode currentEpisode;
    final VodDetailFragment fragment;
    final ItaasSeason season;

    RelatedContentCallback(VodDetailFragment vodDetailFragment, ItaasSeason itaasSeason, List list, CurrentEpisode currentEpisode) {
        this.fragment = vodDetailFragment;
        this.season = itaasSeason;
        this.seasonEpisodes = list;
        this.currentEpisode = currentEpisode;
    }

    @Override
    public final void onSuccess(Object obj) {
        GVPPaginatedList gVPPaginatedList = (GVPPaginatedList) obj;
        if (gVPPaginatedList == null || gVPPaginatedList.list == null || gVPPaginatedList.list.isEmpty()) {
            this.fragment.showSeriesError();
            return;
        }
        List<ItaasRelatedContent> arrayList = new ArrayList<>();
        arrayList.addAll(gVPPaginatedList.list);
        for (ItaasRelatedContent itaasRelatedContent : arrayList) {
            // sourcePid is parsed to a numeric id so it can be compared with the season id and
            // with each episode id.
            long sourceId = ItaasUtils.parseId(itaasRelatedContent.sourcePid);
            if (this.season.id == sourceId) {
                this.season.addRelatedContent(itaasRelatedContent);
            } else {
                // Content matching neither the season nor any episode is dropped; the break stops
                // at the first episode with that id.
                for (ItaasEpisode itaasEpisode : (List<ItaasEpisode>) this.seasonEpisodes) {
                    if (itaasEpisode.id == sourceId) {
                        itaasEpisode.addRelatedContent(itaasRelatedContent);
                        break;
                    }
                }
            }
        }
        // A fresh list replaces the fragment's episodes, so the previous season's episodes are not
        // kept alongside the new ones.
        this.fragment.episodes = new ArrayList();
        this.fragment.episodes.addAll(this.seasonEpisodes);
        VodDetailFragment.showEpisodes(this.fragment, this.fragment.episodes, this.fragment.userRights);
        VodDetailFragment.selectCurrentEpisode(this.fragment, this.currentEpisode);
        // If selecting the current episode left none set, the adapter's selected item is used, or
        // null for an empty adapter, and the episode buttons are rebuilt for it.
        if (this.fragment.currentEpisode == null) {
            VodDetailFragment vodDetailFragment = this.fragment;
            EpisodesAdapter adapter = this.fragment.episodesAdapter;
            vodDetailFragment.currentEpisode = adapter.items != null && !adapter.items.isEmpty()
                    ? adapter.items.get(adapter.selectedPosition) : null;
            this.fragment.updateEpisodeButtons(this.fragment.currentItem, this.fragment.currentEpisode, this.fragment.userRights, this.fragment.userSubscriptions);
        }
        VodDetailFragment.showSeasonInfo(this.fragment, this.season);
        // The spinner and the episode list become visible only after this successful load.
        this.fragment.seasonsSpinner.setVisibility(View.VISIBLE);
        this.fragment.episodesRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(ClientException clientException) {
        this.fragment.showSeriesError();
    }
}
