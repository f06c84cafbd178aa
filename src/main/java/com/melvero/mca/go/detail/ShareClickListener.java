/*
 * Click handler for the share button; on each click it hands the adapter's current item to
 * callbacks.share.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class ShareClickListener implements View.OnClickListener{
    final DetailButtonsAdapter adapter;

    ShareClickListener(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick (View view) {
        this.adapter.callbacks.share(this.adapter.item);
    }
}
