/*
 * Click handler for the follow button: asks the adapter's callbacks to add a FOLLOW tag to the
 * item the adapter holds at click time.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

final class FollowClickListener implements View.OnClickListener{
    final DetailButtonsAdapter adapter;

    FollowClickListener(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view){
        this.adapter.callbacks.addTag(TagType.FOLLOW, this.adapter.item);
    }
}
