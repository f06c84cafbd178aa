/*
 * One-shot subscriber to the user tag cache's current-episodes list: it reports the list to
 * VodDetailFragment, then removes its own registration using the subscription id the fragment
 * keeps.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.cache.callback.ListCallback;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.model.CurrentEpisode;

import java.util.List;

final class CurrentEpisodesCallback implements ListCallback {
    final UserTagCache cache;
    final VodDetailFragment fragment;

    CurrentEpisodesCallback(VodDetailFragment vodDetailFragment, UserTagCache userTagCache) {
        this.fragment = vodDetailFragment;
        this.cache = userTagCache;
    }

    public final ContentState getListType() {
        return ContentState.CURRENT_EPISODES;
    }

    public final void onReset() {
    }

    public final void onLoadStart(ContentState contentState) {
        // When a load starts, the fragment is told there is no list by passing null, and the
        // callback unregisters at once instead of waiting for the result.
        VodDetailFragment.onCurrentEpisodesLoaded(this.fragment, null);
        this.cache.unregisterCallback(this.fragment.currentEpisodeSubscriptionId);
    }

    public final void onList(ContentState contentState, List list) {
        VodDetailFragment.onCurrentEpisodesLoaded(this.fragment, list);
        this.cache.unregisterCallback(this.fragment.currentEpisodeSubscriptionId);
    }
}
