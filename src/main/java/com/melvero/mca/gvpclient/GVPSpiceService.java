package com.melvero.mca.gvpclient;

import android.app.Application;
import android.app.Notification;

import com.melvero.mca.gvpclient.cache.PageCacheManager;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.memory.CacheItem;
import com.octo.android.robospice.persistence.memory.LruCache;
import com.octo.android.robospice.persistence.memory.LruCacheObjectPersister;

/**
 * The RoboSpice service that runs the GVP requests, with an in-memory cache of their results and
 * the page cache database.
 */
public class GVPSpiceService extends SpiceService {

    static final int CACHE_ENTRIES = 200;
    private static final LruCache<Object, CacheItem<RequestResult>> CACHE =
            new LruCache<Object, CacheItem<RequestResult>>(CACHE_ENTRIES);

    @Override
    public void onCreate() {
        super.onCreate();
        PageCacheManager.init(getApplicationContext());
    }

    @Override
    public CacheManager createCacheManager(Application application) {
        CacheManager manager = new CacheManager();
        manager.addPersister(new LruCacheObjectPersister<RequestResult>(RequestResult.class, CACHE));
        return manager;
    }

    @Override
    public Notification createDefaultNotification() {
        return null;
    }

    /** Drops every cached request result. */
    public static void clearCache() {
        CACHE.evictAll();
    }

    /** The client's request runner (null until GVPClient.start). */
    public static com.octo.android.robospice.SpiceManager getSpiceManager() {
        return GVPClient.spiceManager;
    }
}
