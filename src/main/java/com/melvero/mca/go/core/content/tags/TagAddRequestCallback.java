/*
 * Starts adding a tag to an item once a session is available. onSessionReady builds a
 * TagAddRequest carrying the product type, item id, tag type and extra value, and hands the
 * response to a TagAddResultCallback. If no session can be obtained, the listener registered for
 * the item in TagStatusManager is told of the error.
 */
package com.melvero.mca.go.core.content.tags;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.user.tags.TagAddRequest;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.go.core.content.tags.listener.TagStatusListener;

import java.lang.ref.WeakReference;

public final class TagAddRequestCallback implements SessionListener {

	final TagStatusManager manager;
	final long itemId;
	final TagType tagType;
	final ProductType productType;
	final Object extra;

	public TagAddRequestCallback(TagStatusManager manager, long itemId, TagType tag, ProductType productType, Object extra) {
		this.manager = manager;
		this.itemId = itemId;
		this.tagType = tag;
		this.productType = productType;
		this.extra = extra;
	}

	@Override
	public final void onError(ClientException exception) {
		int code = exception.getCode();
		WeakReference<TagStatusListener> callback = this.manager.callbacks.get(this.itemId);
		// The entry is removed only when its listener is still reachable, so the listener is
		// dropped after the one notification it receives.
		if (callback != null && callback.get() != null) {
			callback.get().onTagError(this.tagType, code);
			this.manager.callbacks.remove(this.itemId);
		}
	}

	@Override
	public final void onSessionReady(Session session) {

		TagAddRequest request = new TagAddRequest(session, this.productType, this.itemId, this.tagType,
				this.extra);
		GVPClient.executeWithListener(request, new TagAddResultCallback(this.manager, this.itemId, this.tagType));

	}

}
