/*
 * Holds the ButtonLayout of one button row, found by id in the inflated view, plus the adapter
 * that created it; DetailButtonsAdapter sets its label, listener and styling in bindButton.
 */
package com.melvero.mca.go.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;

import sv.movistar.go.R;

class ButtonViewHolder extends RecyclerView.ViewHolder{
    final DetailButtonsAdapter adapter;
    final ButtonLayout buttonLayout;

    public ButtonViewHolder(DetailButtonsAdapter detailAdapter, View view){
        super(view);
        this.adapter = detailAdapter;
        this.buttonLayout = (ButtonLayout)view.findViewById(R.id.detail_button_layout);
    }

    /** A plain button of a live programme's button bar. */
    ButtonViewHolder(LiveChannelButtonAdapter liveAdapter, View view){
        super(view);
        // Holders made for a live programme keep no DetailButtonsAdapter, so adapter is null for
        // them.
        this.adapter = null;
        this.buttonLayout = (ButtonLayout)view.findViewById(R.id.detail_button_layout);
    }
}
