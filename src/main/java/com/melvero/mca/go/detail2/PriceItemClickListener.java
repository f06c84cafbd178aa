package com.melvero.mca.go.detail2;

import android.view.View;

import com.melvero.mca.gvpclient.model.interfaces.PriceItem;

/**
 * Forwards a click to MovieDetailFragment with the price item fixed at construction.
 */
final class PriceItemClickListener implements View.OnClickListener {

    final MovieDetailFragment fragment;
    final PriceItem priceItem;

    PriceItemClickListener(MovieDetailFragment movieDetailFragment, PriceItem priceItem2) {
        this.fragment = movieDetailFragment;
        this.priceItem = priceItem2;
    }

    @Override
    public void onClick(View view) {
        MovieDetailFragment.onPriceItemClicked(this.fragment, this.priceItem);
    }

}
