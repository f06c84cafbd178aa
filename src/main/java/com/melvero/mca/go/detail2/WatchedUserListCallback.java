/*
 * One-shot subscriber to the user tag cache's watched list: it looks for the tag of the fragment's
 * current item, reports the first match to onWatchedTagFound, then unregisters using the
 * fragment's stored subscription id.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.cache.callback.ListCallback;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.model.UserTag;

import java.util.Iterator;
import java.util.List;

final class WatchedUserListCallback implements ListCallback {
    final UserTagCache cache;
    final VodDetailFragment fragment;

    WatchedUserListCallback(VodDetailFragment vodDetailFragment, UserTagCache userTagCache) {
        this.fragment = vodDetailFragment;
        this.cache = userTagCache;
    }

    public final void onList(ContentState contentState, List list) {
        // No current item, a null list or an empty list skips the search, but the callback still
        // unregisters below.
        if (!(this.fragment.currentItem == null || list == null || list.isEmpty())) {
            Iterator<UserTag> it = list.iterator();
            while (it.hasNext()) {
                UserTag userTag = it.next();
                // Only the first tag whose tagged content id equals the current item's id is
                // reported.
                if (userTag.taggedContentID == this.fragment.currentItem.id) {
                    VodDetailFragment.onWatchedTagFound(this.fragment, userTag);
                    break;
                }
            }
        }
        this.cache.unregisterCallback(this.fragment.myContentsSubscriptionId);
    }

    public final ContentState getListType() {
        return ContentState.WATCHED;
    }

    public final void onReset() {
    }

    public final void onLoadStart(ContentState contentState) {
        this.cache.unregisterCallback(this.fragment.myContentsSubscriptionId);
    }
}
