/*
 * Click handler for a movie's rent button. The price is fixed when bindButton creates the
 * listener, so a newer price list takes effect only after the next bind; the request always uses
 * PAYMENT_TYPE.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.PricingModel;

final class RentPricingClickListener implements View.OnClickListener{
    final DetailButtonsAdapter adapter;
    final PricingModel model;

    RentPricingClickListener(DetailButtonsAdapter adapter, PricingModel pricingModel){
        this.adapter = adapter;
        this.model = pricingModel;
    }

    @Override
    public final void onClick(View view){
        this.adapter.callbacks.rent(this.model, DetailButtonsAdapter.PAYMENT_TYPE);
    }
}
