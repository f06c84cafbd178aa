/*
 * Singleton that loads extension channels through one paginated catalog request. It sets the
 * loading flags and the request time before sending. ExtensionChannelCallback then fills
 * extensionChannels, notifies the listeners and clears isLoading.
 */
package com.melvero.mca.go.channels;

import android.util.SparseArray;

import com.melvero.mca.go.channels.listener.ExtensionListener;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.request.itaas.RequestTypes;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.request.itaas.channel.list.ExtensionListRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ExtensionChannelManager
{
	static final String TAG = "d";

	private static ExtensionChannelManager instance = null;
   
    /**
     * Set from ClientConfig.now() at the start of each request, not when the response arrives.
     */
    public long lastRequestTime = 0;
    
    public boolean isLoading = false;
    public boolean isLoaded = false;
    
    public List<ItaasChannel> extensionChannels = new ArrayList<>();
    /**
     * Listeners are keyed by int and held weakly. ExtensionChannelCallback reads this array and
     * notifies each one whose listener is still reachable.
     */
    public SparseArray<WeakReference<ExtensionListener>> listeners = new SparseArray<>();
    
	private ExtensionChannelManager() {
	}
	
	public static ExtensionChannelManager getInstance() {
        if (instance == null) {
        	instance = new ExtensionChannelManager();
        }
        return instance;
	}
    
    /**
     * If AppConfig has no gvpConfig, nothing happens: the flags, the time and the channel list
     * stay as they were, and no listener is called.
     */
    public final void loadExtensionChannels() {
        final ClientConfig gvpConfig = AppConfig.getInstance().gvpConfig;
        if (gvpConfig != null) {
        	isLoaded = false;
        	isLoading = true;
        	lastRequestTime = ClientConfig.now();
	   		final ExtensionListRequest request = new ExtensionListRequest(gvpConfig, RequestTypes.CATALOG_TYPE);
	        GVPClient.executePaginated(request, 0, true, new ExtensionChannelCallback(this));
        }
	}
}
