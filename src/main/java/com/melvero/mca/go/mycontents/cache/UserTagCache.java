package com.melvero.mca.go.mycontents.cache;

import android.content.Context;
import android.util.SparseArray;

import com.melvero.mca.go.mycontents.cache.callback.ListCallback;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.net.request.user.UserTagsRequest;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Cache of the user's tag lists, transactional items and current episodes.
 */
public final class UserTagCache {
    
    /**
     * Each callback is held weakly and keyed by its hashCode. Two callbacks with equal hash codes
     * share one slot, and the later registration replaces the earlier one.
     */
    static final String LOG_TAG = "a";
    
    /** The context. */
    public Context context;
    
    /** Registered callbacks, keyed by their hash code. */
    private SparseArray<WeakReference<ListCallback>> callbacks;
    
    /** Timed user ID. */
    static long userId = -1;
    
    /** Last sync time, in seconds. */
    static long lastSyncTime = -1;
    
    /** Whether the user tags are being loaded. */
    static boolean loading;
    
    /** Cached list of watched items. */
    static List<UserTag> watchedTags;
    
    /** Cached list of followed items. */
    static List<UserTag> followTags;
    
    /** Cached list of wishlist items. */
    static List<UserTag> wishlistTags;
    
    /** Cached list of transactional items. */
    static List<SimpleItem> transactionalItems;
    
    /** Cached list of current episodes. */
    static List<CurrentEpisode> currentEpisodes;

    /** The single instance. */
    private static UserTagCache instance;

    
	/**
	 * Tag cache with app context.
	 * 
	 * @param context The app context.
	 */
	private UserTagCache(Context context) {
		// Holding the application context keeps this process-wide singleton from keeping the
		// caller's Activity alive.
		this.context = context.getApplicationContext();
		callbacks = new SparseArray<WeakReference<ListCallback>>();
	}

    
    /**
     * Gets the instance.
     *
     * @param context The context.
     * @return The instance.
     */
    public static UserTagCache getInstance(Context context) {
		
		// Returns null if called with a null context before any instance exists. Once an instance
		// exists, the context argument is ignored.
		if (instance == null && context != null) {
			instance = new UserTagCache(context);
		}

		return instance;
	}
    
	
	/**
	 * Register call back.
	 * 
	 * @param value The callback.
	 * @return The callback key.
	 */
	public int registerCallback(ListCallback value) {
		
		// This key is what unregisterCallback expects. Because only a weak reference is stored, a
		// callback that nothing else references stops receiving dispatches.
		int id = value.hashCode();
		callbacks.put(id, new WeakReference<ListCallback>(value));
		
		// Request the list immediately.
		requestList(value);
		
		return id;
	}
	
	
	/**
	 * Unregister call back.
	 * 
	 * @param key The key.
	 */
	public void unregisterCallback(int key) {
		
		callbacks.remove(key);
	}

	
	/**
	 * Dispatch a list update.
	 * 
	 * @param type The content type.
	 * @param list The new list.
	 */
	void dispatchList(ContentState type, List<?> list) {
		
		// A copy: callbacks may unregister themselves in onList.
		List<WeakReference<ListCallback>> registered = new java.util.ArrayList<WeakReference<ListCallback>>();
		for (int i = 0; i < callbacks.size(); i++) {
			registered.add(callbacks.valueAt(i));
		}
		for (WeakReference<ListCallback> reference : registered) {
			
			// Delivers only to live callbacks whose getListType matches. A null list is never
			// delivered.
			if (reference.get() != null && list != null && reference.get().getListType() == type) {
				reference.get().onList(type, list);
			}
		}
	}

	
    /**
     * Dispatch reset.
     * 
     * @param type the list type
     */
    public void dispatchReset(ContentState type) {
		
    	for (int i = 0; i < callbacks.size(); i++) {
			WeakReference<ListCallback> reference = callbacks.valueAt(i);
			if (reference.get() != null && reference.get().getListType() == type) {
				reference.get().onReset();
			}
		}
	}
    
    
    /**
     * Dispatch load start.
     * 
     * @param type the list type
     */
    final void dispatchLoadStart(ContentState type) {
		
    	for (int i = 0; i < callbacks.size(); i++) {
			WeakReference<ListCallback> reference = callbacks.valueAt(i);
			if (reference.get() != null && reference.get().getListType() == type) {
				reference.get().onLoadStart(type);
			}
		}
	}


	/**
	 * Request a list of items from the cache.
	 * 
	 * @param listener The listener implementation.
	 */
	public void requestList(final ListCallback listener) {
		
		if (listener == null) {
			return;
		}
		
		ContentState type = listener.getListType();
		List<?> list = getList(type);
		
		// A missing or expired list starts a sync (an empty one is a loaded list). The loading
		// flag lets only one sync run at a time, and TagSyncCallback clears it.
		if (isCacheExpired() || list == null) {
			if (!loading) {
				
				loading = true;
				fetchTags();
			}
			
		} else {
			listener.onList(type, list);
		}
	}
	
	
	/**
	 * Refresh a user tag list and dispatch to callbacks.
	 *
	 * @param type The list type to fetch.
	 * @param session The session.
	 */
	public void refreshList(ContentState type, Session session) {
		
		// Listeners of this type get onReset before the request is sent, so they clear their state
		// ahead of the new results.
		dispatchReset(type);
		
		switch (type) {
		
		case WATCHED :
			// The watched list takes both watched and completed tags, for movies and episodes.
			fetchList(type, session, new TagType[] {TagType.WATCHED, TagType.COMPLETED}, new MovieType[] {MovieType.MOVIE, MovieType.EPISODE});
			break;
			
		case FOLLOW :
			fetchList(type, session, new TagType[] {TagType.FOLLOW}, new MovieType[] {MovieType.SERIES});
			break;
			
		case WISHLIST :
			fetchList(type, session, new TagType[] {TagType.FAVORITE}, new MovieType[] {MovieType.MOVIE});
			break;
		
		default:
			break;
		}
	}
	
	
	/**
	 * Fetch tags for the first time, at startup.
	 */
	private void fetchTags() {
		
		// Passes the last timed user ID, which is -1 before the first sync and after invalidate.
		GVPClient.getSessionForUser(context, new TagSyncCallback(this), userId);
	}

	
	/**
	 * Fetch a list of items from the backend.
	 * 
	 * @param type The content state that the Callback should refer to.
	 * @param session The GVPSession instance.
	 * @param tags The tags for which the backend should look for.
	 * @param movie The movie types for which the backend should look for.
	 */
	private void fetchList(final ContentState type, Session session, final TagType[] tags, final MovieType[] movie) {
		
		GVPClient.executePaginated(new UserTagsRequest(session, tags, movie), 0, true, new TagListCallback(this, type));
	}
	
	/**
	 * Removes from list.
	 *
	 * @param type the type
	 * @param tag the tag
	 */
	public static void removeFromList(ContentState type, UserTag tag) {
		switch (type){
		
	    case WATCHED :
	    	// Requires this list to have been loaded. A list set to null by a failed fetch makes
	    	// this throw NullPointerException.
	    	watchedTags.remove(tag);
	    	break;
	    	
	    case FOLLOW :
	    	followTags.remove(tag);
	    	break;
	    	
	    case WISHLIST :
	    	wishlistTags.remove(tag);
	    	break;
	    	
	    default:
	    	break;
		}
	}
	
	/**
	 * Check if the current cache is expired (older than 300 seconds).
	 * 
	 * @return true, if is cache expired
	 */
	private static boolean isCacheExpired() {
		
		long now = System.currentTimeMillis()/1000;
		// For example, a sync at 1000 s expires from 1300 s on. After invalidate, lastSyncTime is
		// -1, so any current time counts as expired.
		return (now - lastSyncTime) >= 300;
	}
	
	
	/**
	 * Invalidate the cache.
	 * The next list request will fetch the tags again.
	 */
	public static void invalidate() {
		
		// The cached lists are kept, but isCacheExpired now returns true, so the next requestList
		// starts a full sync.
		userId = -1;
		lastSyncTime = -1;
	}
	
	
	/**
	 * Gets the cached list of the given type.
	 * May return null.
	 *
	 * @param type The list type.
	 * @return the cached list
	 */
	public static List<?> getList(ContentState type) {
		// Transactional items and current episodes can be read here, but removeFromList does not
		// handle them.
		switch (type) {
		
		case FOLLOW:
			return followTags;
			
		case WATCHED:
			return watchedTags;
			
		case WISHLIST:
			return wishlistTags;
			
		case TRANSACTIONAL:
			return transactionalItems;
			
		case CURRENT_EPISODES:
			return currentEpisodes;
			
		default:
			break;
		}
		
		return null;
	}
}
