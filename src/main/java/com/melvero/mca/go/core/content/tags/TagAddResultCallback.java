/*
 * Receives the server response to a tag addition and reports it to the item's listener in
 * TagStatusManager, removing that entry after notifying it.
 */
package com.melvero.mca.go.core.content.tags;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.go.core.content.tags.listener.TagStatusListener;
import com.melvero.mca.go.mycontents.cache.UserTagCache;

import java.lang.ref.WeakReference;

final class TagAddResultCallback extends ResponseCallback {

	final TagStatusManager manager;
	final long itemId;
	final TagType tagType;

	TagAddResultCallback(TagStatusManager manager, long itemId, TagType tagType) {
		this.manager = manager;
		this.itemId = itemId;
		this.tagType = tagType;
	}

	@Override
	public final void onFailure(ClientException exception) {
		// The client exception code is forwarded unchanged as the error code.
		int code = exception.getCode();
		WeakReference<TagStatusListener> callback = this.manager.callbacks.get(this.itemId);
		if (callback != null && callback.get() != null) {
			callback.get().onTagError(this.tagType, code);
			this.manager.callbacks.remove(this.itemId);
		}
	}

	@Override
	public final void onSuccess(Object returnobject) {
		// Invalidate the cached user tags
		UserTagCache.invalidate();
		// The user tag cache has already been invalidated above, whether or not any listener is
		// still waiting here.
		WeakReference<TagStatusListener> callback = this.manager.callbacks.get(this.itemId);
		if ( callback != null && callback.get() != null ) {
			callback.get().onTagAdded(this.tagType);
			this.manager.callbacks.remove(this.itemId);
		}
	}

}
