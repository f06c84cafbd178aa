/*
 * Handles the result of the paginated extension-channel request started by
 * ExtensionChannelManager. It writes the result and the state flags straight into that manager's
 * public fields. On success or error it calls back every listener whose weak reference is still
 * set.
 */
package com.melvero.mca.go.channels;

import com.melvero.mca.go.channels.listener.ExtensionListener;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class ExtensionChannelCallback extends ResponseCallback
{
	final ExtensionChannelManager owner;
	
	ExtensionChannelCallback(final ExtensionChannelManager ecm) {
		super();
		owner = ecm;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(final Object response) {
		GVPPaginatedList<ItaasChannel> result = (GVPPaginatedList<ItaasChannel>) response;
	
	    // A null response, a null list or an empty list each leave an empty list. The field is
	    // replaced with a new list and is never set to null.
	    if (result != null && result.list != null && !result.list.isEmpty()) {
			owner.extensionChannels = new ArrayList<>( result.list );
		} else {
			owner.extensionChannels = new ArrayList<>();
		}
		
		// Listeners are called in SparseArray key order. Collected referents are skipped but stay
		// in the array.
		for (int listIndex = 0; listIndex < owner.listeners.size(); listIndex++) {
			final WeakReference<ExtensionListener> theListener = owner.listeners.valueAt(listIndex);
			if (theListener.get() != null) {
				theListener.get().onExtensionChannelsLoaded(owner.extensionChannels);
			}
		}
		
		// The flags change only after the listeners return, so during a callback the owner still
		// reports isLoading true and isLoaded false.
		owner.isLoaded = true;
		owner.isLoading = false;
	}
	
	@Override
	public final void onError(final ClientException error) {
		
		for (int listIndex = 0; listIndex < owner.listeners.size(); listIndex++) {
			final WeakReference<ExtensionListener> theListener = owner.listeners.valueAt(listIndex);
			if (theListener.get() != null) {
				theListener.get().onExtensionChannelsError();
			}
		}
		
		// isLoaded is not set here. It stays false from loadExtensionChannels, so a failed load
		// reads as not loaded.
		owner.isLoading = false;
	}
}
