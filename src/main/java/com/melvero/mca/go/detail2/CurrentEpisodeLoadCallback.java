/*
 * Handles a paginated response tied to one current episode: a usable list goes to
 * VodDetailFragment.saveTagList together with that episode, and a failed request shows the series
 * error.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class CurrentEpisodeLoadCallback extends ResponseCallback {
    final CurrentEpisode currentEpisode;
    final VodDetailFragment fragment;

    CurrentEpisodeLoadCallback(VodDetailFragment vodDetailFragment, CurrentEpisode currentEpisode) {
        this.fragment = vodDetailFragment;
        this.currentEpisode = currentEpisode;
    }

    @Override
    public final void onSuccess(Object obj) {
        GVPPaginatedList gVPPaginatedList = (GVPPaginatedList) obj;
        // A null response, a null list or an empty list is dropped silently, so in that case
        // neither tags are saved nor an error is shown.
        if (gVPPaginatedList != null && gVPPaginatedList.list != null && !gVPPaginatedList.list.isEmpty()) {
            VodDetailFragment.saveTagList(this.fragment, gVPPaginatedList.list, this.currentEpisode);
        }
    }

    @Override
    public final void onError(ClientException clientException) {
        this.fragment.showSeriesError();
    }
}
