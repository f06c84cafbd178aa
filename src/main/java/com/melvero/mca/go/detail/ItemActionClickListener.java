package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.models.CatalogEntry;

/**
 * Reports the same onItemClick for the bound entry as ItemClickListener does.
 */
final class ItemActionClickListener implements View.OnClickListener {

    final DetailPresenter presenter;
    final CatalogEntry item;

    ItemActionClickListener(DetailPresenter presenter, CatalogEntry item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        presenter.listener.onItemClick(item);
    }

}
