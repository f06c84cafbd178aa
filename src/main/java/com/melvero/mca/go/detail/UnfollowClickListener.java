/*
 * Click handler for the unfollow button: asks the adapter's callbacks to remove the FOLLOW tag
 * from the item the adapter holds at click time.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

final class UnfollowClickListener implements View.OnClickListener{
    final DetailButtonsAdapter adapter;

    UnfollowClickListener(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view){
        this.adapter.callbacks.removeTag(TagType.FOLLOW, this.adapter.item);
    }
}
