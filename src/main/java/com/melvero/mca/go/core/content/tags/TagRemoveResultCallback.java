/*
 * Receives the server response to a tag removal. A true result invalidates the user tag cache and
 * notifies the item's listener; a failure reports the exception code as a tag error.
 */
package com.melvero.mca.go.core.content.tags;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.go.core.content.tags.listener.TagStatusListener;
import com.melvero.mca.go.mycontents.cache.UserTagCache;

import java.lang.ref.WeakReference;

final class TagRemoveResultCallback extends ResponseCallback {

	final TagStatusManager manager;
	final long itemId;
	final TagType tagType;

	TagRemoveResultCallback(TagStatusManager manager, long itemId, TagType tagType) {
		this.manager = manager;
		this.itemId = itemId;
		this.tagType = tagType;
	}

	@Override
	public final void onSuccess(Object returnObject) {
		// The result is a boolean telling whether the operation succeeded
		if ((Boolean) returnObject) {  // Be aware: if return object does not contain the boolean, this casting will throw an ClassCastException
			// On a false result nothing happens: the cache stays, no listener is called and the
			// callbacks entry stays registered.
			UserTagCache.invalidate();
			WeakReference<TagStatusListener> callback = this.manager.callbacks.get(this.itemId);
			if (callback != null && callback.get() != null) {
				callback.get().onTagRemoved(this.tagType);
				this.manager.callbacks.remove(this.itemId);
			}
		}
	}

	@Override
	public final void onFailure(ClientException exception) {
		int code = exception.getCode();
		WeakReference<TagStatusListener> callback = this.manager.callbacks.get(this.itemId);
		if (callback != null && callback.get() != null) {
			// The listener entry is removed only after it has been notified.
			callback.get().onTagError(this.tagType, code);
			this.manager.callbacks.remove(this.itemId);
		}
	}

}
