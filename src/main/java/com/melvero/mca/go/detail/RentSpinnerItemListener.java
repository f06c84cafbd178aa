/*
 * Turns a price chosen in the rent spinner into a rent request. It records the chosen position on
 * the spinner adapter, then sends the price that adapter returns for that position, with the fixed
 * payment type.
 */
package com.melvero.mca.go.detail;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.gvpclient.model.PricingModel;

final class RentSpinnerItemListener implements AdapterView.OnItemSelectedListener{
    final DetailButtonsAdapter adapter;
    final PricingSpinnerAdapter spinnerAdapter;

    RentSpinnerItemListener(DetailButtonsAdapter detailAdapter, PricingSpinnerAdapter spinnerAdapter){
        this.adapter = detailAdapter;
        this.spinnerAdapter = spinnerAdapter;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id){
        //Ignoro la posición inicial
        if (position == 0){
            return;
        }
        // Recorded on the spinner adapter before the rent request is sent.
        this.spinnerAdapter.selectedPosition = position;

        final PricingModel model = this.spinnerAdapter.getPricingModel(position);
        this.adapter.callbacks.rent(model, DetailButtonsAdapter.PAYMENT_TYPE);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView){
    }
}
