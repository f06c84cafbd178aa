/*
 * Tag status listener for one item that reacts only to removals, refreshing the fragment from the
 * item's rebuilt tag status; any tag error shows the login error dialog.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.go.core.content.tags.TagStatusUpdater;
import com.melvero.mca.go.core.content.tags.listener.TagStatusListener;
import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.TagType;

final class ItemTagListener implements TagStatusListener {
    final SimpleItem item;
    final VodDetailFragment fragment;

    ItemTagListener(VodDetailFragment vodDetailFragment, SimpleItem simpleItem) {
        this.fragment = vodDetailFragment;
        this.item = simpleItem;
    }

    /**
     * Only removals are handled. Tag status is recomputed with false and stored as currentItem;
     * additions are ignored.
     */
    public final void onTagRemoved(TagType tagType) {
        this.fragment.currentItem = TagStatusUpdater.updateTagStatus(this.item, tagType, false);
        // The value just returned by updateTagStatus and stored as currentItem is what the
        // fragment receives, not the listener's original item.
        VodDetailFragment.onItemTagsUpdated(this.fragment, this.fragment.currentItem);
    }

    public final void onTagAdded(TagType tagType) {
    }

    /**
     * The error code and tag type are not consulted; every failure leads to the same dialog.
     */
    public final void onTagError(TagType tagType, int errorCode) {
        DialogHelper.showLoginError(this.fragment.getActivity());
    }
}
