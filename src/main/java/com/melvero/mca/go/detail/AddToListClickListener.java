/*
 * Click handler for the add-to-my-list button: asks the adapter's callbacks to add a FAVORITE tag
 * to the item the adapter holds at click time.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

final class AddToListClickListener implements View.OnClickListener{
    final DetailButtonsAdapter adapter;

    AddToListClickListener(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view){
        this.adapter.callbacks.addTag(TagType.FAVORITE, this.adapter.item);
    }
}
