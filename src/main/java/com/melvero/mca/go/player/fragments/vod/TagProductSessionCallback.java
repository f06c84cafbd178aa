/*
 * Waits for a session, then passes it to the fragment's static sendTagProduct with the product id,
 * product type, tag type and value captured at construction. A session error is dropped, so no tag
 * is sent for that attempt.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * With a session, tags the product (watched movie, followed series).
 */
final class TagProductSessionCallback implements SessionListener {
    final VodPlayerFragment fragment;
    final long productId;
    final ProductType productType;
    final TagType tagType;
    /**
     * Held as Object and never read here; it is passed to sendTagProduct as given.
     */
    final Object value;

    TagProductSessionCallback(VodPlayerFragment fragment, long productId, ProductType productType, TagType tagType, Object value) {
        this.fragment = fragment;
        this.productId = productId;
        this.productType = productType;
        this.tagType = tagType;
        this.value = value;
    }

    @Override
    public void onSessionReady(Session session) {
        // The fragment is passed in because sendTagProduct is static. The fields are final, so the
        // tag sent is the one captured when this callback was made.
        VodPlayerFragment.sendTagProduct(fragment, session, productId, productType, tagType, value);
    }

    @Override
    public void onError(ClientException e) {
        // the tag is not essential to the playback
    }
}
