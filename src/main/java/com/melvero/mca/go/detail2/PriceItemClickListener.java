/*
 * Click handler bound to one price item of a subscription detail screen; the view that was clicked
 * is not used.
 */
package com.melvero.mca.go.detail2;

import android.view.View;

import com.melvero.mca.gvpclient.model.interfaces.PriceItem;

/**
 * Forwards a click to SubscriptionDetailFragment with the price item fixed at construction.
 */
final class PriceItemClickListener implements View.OnClickListener {

    final SubscriptionDetailFragment fragment;
    final PriceItem priceItem;

    PriceItemClickListener(SubscriptionDetailFragment subscriptionDetailFragment, PriceItem priceItem) {
        this.fragment = subscriptionDetailFragment;
        this.priceItem = priceItem;
    }

    @Override
    public void onClick(View view) {
        // The static handler receives the fragment explicitly, and the same price item is
        // delivered on every click.
        SubscriptionDetailFragment.onPriceItemClicked(this.fragment, this.priceItem);
    }

}
