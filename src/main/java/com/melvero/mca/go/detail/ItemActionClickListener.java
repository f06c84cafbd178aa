/*
 * Forwards a tap to adapter.listener.onItemClick with the catalog entry bound when the listener
 * was created.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.models.CatalogEntry;

final class ItemActionClickListener implements View.OnClickListener {

    final EpisodesAdapter adapter;
    final CatalogEntry item;

    ItemActionClickListener(EpisodesAdapter adapter, CatalogEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onItemClick(item);
    }

}
