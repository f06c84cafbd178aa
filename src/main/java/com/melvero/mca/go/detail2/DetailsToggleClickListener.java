/*
 * Opens and closes the fragment's playback info panel for one item, using the link's checked state
 * as the open flag and swapping the link's underlined label to match.
 */
package com.melvero.mca.go.detail2;

import android.view.View;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.go.common.util.TextViewUtils;

import sv.movistar.go.R;

final class DetailsToggleClickListener implements View.OnClickListener {

    final SimpleItem item;
    final VodDetailFragment fragment;

    DetailsToggleClickListener(VodDetailFragment vodDetailFragment, SimpleItem item) {
        this.fragment = vodDetailFragment;
        this.item = item;
    }

    public void onClick(View view) {
        if (this.fragment.playbackInfoLink.isChecked()) {
            this.fragment.playbackInfoLayout.setVisibility(View.GONE);
            this.fragment.playbackInfoLink.setText(TextViewUtils.getUnderlinedText(this.fragment.getActivity(), 
                    R.string.serie_more_details));
        } else {
            VodDetailFragment.showPlaybackInfo(this.fragment, this.item);
            this.fragment.playbackInfoLink.setText(TextViewUtils.getUnderlinedText(this.fragment.getActivity(), 
                    R.string.serie_less_details));
        }
        // The branch above reads the old state, so checked means the panel was open and has just
        // been hidden; flipping the state last keeps flag and panel in step.
        this.fragment.playbackInfoLink.setChecked(!this.fragment.playbackInfoLink.isChecked());
    }
}
