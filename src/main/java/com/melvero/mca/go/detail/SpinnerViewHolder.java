/*
 * Holder for view type 1, the rent price spinner row. It only finds the RentSpinner in the
 * inflated view; DetailButtonsAdapter attaches the price adapter and the listener when binding.
 */
package com.melvero.mca.go.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.RentSpinner;

import sv.movistar.go.R;

final class SpinnerViewHolder extends RecyclerView.ViewHolder{
    final RentSpinner spinner;
    final DetailButtonsAdapter adapter;

    public SpinnerViewHolder(DetailButtonsAdapter adapter, View view){
        super(view);
        this.adapter = adapter;
        this.spinner = (RentSpinner) view.findViewById(R.id.detail_spinner);
    }
}
