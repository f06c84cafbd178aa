package com.melvero.mca.gvpclient.cache;

import android.content.Context;

import com.melvero.mca.gvpclient.database.CacheDatabase;

/**
 * Holds the page cache database once the client's service has created it.
 */
public final class PageCacheManager {

    private static PageCacheManager instance;
    private final CacheDatabase database;

    private PageCacheManager(Context context) {
        database = new CacheDatabase(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PageCacheManager(context.getApplicationContext());
        }
    }

    /** The manager, or null before the client's service has started. */
    public static synchronized PageCacheManager getInstance() {
        return instance;
    }

    public CacheDatabase getDatabase() {
        return database;
    }

    /** Marks every stored page as stale. */
    public static synchronized void invalidate() {
        if (instance != null) {
            instance.database.invalidate();
        }
    }

    public void clear() {
        database.clear();
    }
}
