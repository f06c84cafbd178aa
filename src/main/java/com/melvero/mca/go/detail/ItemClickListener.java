package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.models.CatalogEntry;

/**
 * Forwards a tap to adapter.listener.onItemClick with the entry bound at creation.
 */
final class ItemClickListener implements View.OnClickListener {

    final EpisodesAdapter adapter;
    final CatalogEntry item;

    ItemClickListener(EpisodesAdapter adapter, CatalogEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onItemClick(item);
    }

}
