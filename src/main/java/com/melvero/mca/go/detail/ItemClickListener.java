package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.models.CatalogEntry;

/**
 * Forwards a tap to presenter.listener.onItemClick with the entry bound at creation.
 */
final class ItemClickListener implements View.OnClickListener {

    final DetailPresenter presenter;
    final CatalogEntry item;

    ItemClickListener(DetailPresenter presenter, CatalogEntry item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        presenter.listener.onItemClick(item);
    }

}
