/*
 * Click handler for the remove-from-my-list button: asks the adapter's callbacks to remove the
 * FAVORITE tag from the item the adapter holds at click time.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

final class RemoveFromListClickListener implements View.OnClickListener{
    final DetailButtonsAdapter adapter;

    RemoveFromListClickListener(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view){
        this.adapter.callbacks.removeTag(TagType.FAVORITE, this.adapter.item);
    }
}
