/*
 * Listener bound to one item and one tag type for a tag being added; success refreshes the
 * fragment's current item and tag display, and any error shows the login error dialog.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.go.core.content.tags.TagStatusUpdater;
import com.melvero.mca.go.core.content.tags.listener.TagStatusListener;
import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.TagType;

final class TagResultListener implements TagStatusListener {

    final SimpleItem item;
    final VodDetailFragment fragment;
    final TagType type;

    TagResultListener(VodDetailFragment vodDetailFragment, SimpleItem item, TagType tagType) {
        this.fragment = vodDetailFragment;
        this.item = item;
        this.type = tagType;
    }

    /**
     * Only addition is handled. Tag status is recomputed with true, stored as currentItem, and
     * pushed to the fragment. onTagRemoved does nothing.
     */
    public void onTagAdded(TagType tagType) {
        // The tag type captured at construction is used, not the one passed to the callback, so
        // the status always changes for this.type.
        this.fragment.currentItem = TagStatusUpdater.updateTagStatus(this.item, this.type, true);
        VodDetailFragment.onItemTagsUpdated(this.fragment, this.fragment.currentItem);
    }

    public void onTagRemoved(TagType tagType) {
    }

    public void onTagError(TagType tagType, int errorCode) {
        // The error code is not consulted; every failure shows the same dialog.
        DialogHelper.showLoginError(this.fragment.getActivity());
    }
}
