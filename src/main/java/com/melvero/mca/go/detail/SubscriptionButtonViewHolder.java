/*
 * Holds one row of LiveChannelButtonAdapter's button bar, finding its ButtonLayout once when the
 * row is created so that binding never has to search the view tree.
 */
package com.melvero.mca.go.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;

import sv.movistar.go.R;

/**
 * The subscription button of a live programme's button bar.
 */
final class SubscriptionButtonViewHolder extends RecyclerView.ViewHolder {
    final LiveChannelButtonAdapter adapter;
    final ButtonLayout button;

    SubscriptionButtonViewHolder(LiveChannelButtonAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.button = (ButtonLayout) view.findViewById(R.id.detail_button_layout);
    }
}
