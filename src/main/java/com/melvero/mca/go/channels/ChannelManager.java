package com.melvero.mca.go.channels;

import android.content.Context;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.melvero.mca.go.channels.listener.ChannelListener;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.itaas.RequestTypes;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.model.config.ChannelMap;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.MenuType;
import com.melvero.mca.gvpclient.request.itaas.channel.ChannelListRequest;
import com.melvero.mca.gvpclient.request.itaas.channel.MenuChannelListRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cache of the channel tree. It loads through a session, user, catalog and menus
 * chain, and reports to weakly held listeners keyed by their hashCode.
 */
public final class ChannelManager extends ResponseCallback implements AgeRatingListener, SessionListener
{
	private static final String TAG = "a";

	// Single instance of ChannelManager.
	private static volatile ChannelManager instance = null;
    private Context appContext;

    private ClientConfig sessionInfo;

    // State vars.
	public LoadState loadState = LoadState.UNKNOWN;
    private long lastUpdateTime = 0;
    private boolean hasError = false;
    public boolean isPvr;
    public boolean isConfigEnabled;

    // Channel data structures.
    public ItaasChannel rootChannel = null;
	public ItaasChannel catchupChannel = null;
	public ItaasChannel tvodChannel = null;

	public long rootChannelId = -1;
	public LongSparseArray<ArrayList<ItaasChannel>> childrenByCategory;
    public ArrayList<ItaasChannel> rootChildren;
    public long tvodChannelId = -1;
    public long rootCatchupId = -1;
    public ArrayList<ItaasChannel> catchupChannels;
    public LongSparseArray<ItaasChannel> channelsById;
    
    public List<ItaasChannel> drawerChannels;
    public List<ItaasChannel> homeChannels;

    // Listener data structures.
    private SparseArray<WeakReference<ChannelListener>> listeners;
    
    // The constructor is private so the class cannot be instantiated.
    private ChannelManager(Context context) {
    	// Blocks a second construction once the single instance exists.
    	if (instance != null) {
    		throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
    	} else {
	    	// Keeps the application context rather than the caller's, so the singleton does not
	    	// hold an activity alive.
	    	appContext = context.getApplicationContext();
	    	childrenByCategory = new LongSparseArray<>();
	        rootChildren = new ArrayList<>();
	        catchupChannels = new ArrayList<>();
	        channelsById = new LongSparseArray<>();
	        drawerChannels = new ArrayList<>();
	        homeChannels = new ArrayList<>();
	        listeners = new SparseArray<>();
    	}
    }
    
    /**
     * The context is used only on the first call. Later calls return the existing instance and
     * ignore it.
     */
    public static ChannelManager getInstance(Context context) {
    	if (instance == null) {
            synchronized (ChannelManager.class) {
	        	if (instance == null) {
	        		instance = new ChannelManager(context);
	        	}
            }
        }
        return instance;
    }
    
    public final List<ItaasChannel> getCatchupChannels() {
    	return catchupChannels;
    }
    
    public final long getRootChannelId() {
    	return rootChannelId;
    }
    
    public final long getRootCatchupId() {
    	return rootCatchupId;
    }
    
    /**
     * Linear scan. False when the catalog has not loaded yet.
     */
    public final boolean isChannelInRoot(long id) {
    	boolean isInRoot = false;
    	for (ItaasChannel channel : rootChildren) {
    		if (channel.id == id) {
    			isInRoot = true;
    			break;
    		}
    	}
    	return isInRoot;
    }
    
	public final boolean isDrawerItemId(final long id) {
		boolean isDrawer = false;
		for (final ItaasChannel drawerItem : drawerChannels) {
			if (drawerItem.id == id) {
				isDrawer = true;
				break;
			}
		}
		return isDrawer;
	}
    
	/**
	 * A null channel is never a catchup channel.
	 */
	public final boolean isCatchupChannel(final ItaasChannel channel) {
		return ((channel == null) ? false : isCatchupChannelId(channel.id));
	}
	
	public final boolean isCatchupChannelId(final long id) {
		boolean isCatchupChannel = false;
		for (final ItaasChannel catchupChannel : catchupChannels) {
			if (catchupChannel.id == id) {
				isCatchupChannel = true;
				break;
			}
		}
		return isCatchupChannel;
	}
	
	public final boolean isDrawerChannel(final ItaasChannel channel) {
		if (channel == null) {
			return false;
		}
		final long id = channel.id;
		boolean isDrawerChannel = false;
		for (final ItaasChannel drawerChannel : drawerChannels) {
			if (drawerChannel.id == id) {
				isDrawerChannel = true;
				break;
			}
		}
		return isDrawerChannel;
	}

	public final ItaasChannel getChannel(final long id) {
		return channelsById.get(id);
	}
	
	public final boolean hasChannel(final long id) {
		return (channelsById.get(id) != null);
	}
	
	/**
	 * The channel must be non-null. True when its direct parent is one of the catchup channels.
	 */
	public final boolean isCatchupChild(final ItaasChannel channel) {
		boolean isCatchupChild = false;
		for (final ItaasChannel catchupChannel : catchupChannels) {
			if (channel.parentChannelId == catchupChannel.id) {
				isCatchupChild = true;
				break;
			}
		}
		return isCatchupChild;
	}

    /**
     * Returns null, not an empty list, for a category with no loaded children.
     */
    public final List<ItaasChannel> getSubcategoryItems(final long categoryId) {
        return childrenByCategory.get(categoryId);
    }

    /**
     * Every id must have resolved and both child collections must be non-empty. A catalog with no
     * grandchildren therefore never counts as loaded, and each registration refetches.
     */
    public synchronized final boolean isInit() {
		return (
				rootChannel != null
        		&& tvodChannelId != -1
                && rootChannelId != -1
                && rootChildren.size() != 0
                && childrenByCategory.size() != 0
                && rootCatchupId != -1);
    }
    
    /**
     * -1 is treated as "no key" and ignored.
     */
    public final void unregisterListener(final int key) {
    	if (key != -1) {
    		listeners.remove(key);
    	}
    }
    
    /**
     * The key is the listener's hashCode, so a second listener with the same hash replaces the
     * first. Only a weak reference is stored, so the caller must keep the listener alive.
     */
    public synchronized final int registerListener(final ChannelListener listener) {
    	final int listenerKey = listener.hashCode();

    	this.listeners.put(listenerKey, new WeakReference<>(listener));

        final long now = ClientConfig.now();
        final boolean isInit = isInit();

        if (!isInit) {
            // The listener is called back only when the chain finishes. It is called synchronously
            // only when the cache is loaded, fresh and error-free.
            fetchChannelsInfo();
        } else if (lastUpdateTime + 28800L < now) {
            // cached channel data has expired
            fetchChannelsInfo();
        } else if (hasError) {
            fetchChannelsInfo();
        } else {
            listener.onChannelsLoaded();
        }
        
        return listenerKey;
    }
    
    /**
     * Forgets when the channels were loaded (a sign-out): the next registration loads them again,
     * with the PVR and TVOD status of the account signed in then.
     */
    public synchronized final void invalidate() {
        lastUpdateTime = 0;
    }

    /**
     * Kicks off the channel loading network chain by starting with session, then user, then catalog.
     */
    private synchronized void fetchChannelsInfo() {
    	// Only one chain runs at a time. A registration during a load joins it and is notified
    	// when that load ends.
    	if (loadState == LoadState.UNKNOWN) {
            hasError = false;
            // The timestamp is taken when the load starts, not when it succeeds. The 28800 expiry
            // in registerListener counts from here.
            lastUpdateTime = ClientConfig.now();
            // first step: get session
            loadState = LoadState.GET_SESSION;
            GVPClient.signInTrustedDevice(appContext, this);
        }
    }

    /**
     * GVP Client implementation of SessionListener interface.
     */
	@Override
	public final void onSessionReady(final Session session) {
		if (session != null) {
			// Save the PVR and TVOD (config) status for later.
            isPvr = false;
            if (session.services != null) {
                for (final UserService service : session.services) {
                    isPvr |= service.isPVRService();
                }
            }
			isConfigEnabled = AppConfig.getInstance().tVodEnabled;
			
			// first step: calculate root, tvod, and catchup channel IDs
			sessionInfo = session.config;

            final ChannelMap channelMap = ClientConfig.getChannelMap();
            // Without a channel map these stay -1, which keeps isInit() false.
            tvodChannelId = ((channelMap != null) ? channelMap.tvTVoDChannelId : -1);
            rootCatchupId = ((channelMap != null) ? channelMap.vodChannelCatchupId : -1);

            rootChannelId = ClientConfig.getChannelRoot().rootChannelId;
			// next step: get user
            fetchUser();
		} else {
			notifyListenersError();
		}
	}
	
	/**
	 * Get user stage of network channel data fetching.
	 */
	private synchronized void fetchUser() {
    	loadState = LoadState.GET_USER;
    	// The chain continues in onUserLoaded or onError.
    	ContentNotifier.getInstance(appContext).register(this);
	}
	
	@Override
	public final void onUserLoaded(final User user) {
        // next step: get catalog
		fetchCatalog(user);
	}
	
	/**
	 * Get catalog stage of network channel data fetching.  Gets all channels.
	 */
	private synchronized void fetchCatalog(final User user) {
        final ChannelListRequest request = new ChannelListRequest(sessionInfo, user.commercialOffer, RequestTypes.CATALOG_TYPE);
        loadState = LoadState.GET_CATALOG;
        GVPClient.executePaginated(request, 0, true, this);
		
	}
	
	/**
	 * Get menus stage of network channel data fetching.  Gets all menu channels.
	 */
	private synchronized void fetchMenus() {
		// Cleared before the request, so both the success and the failure path fill empty lists.
		drawerChannels.clear();
		homeChannels.clear();
	   final MenuChannelListRequest request = new MenuChannelListRequest(sessionInfo, RequestTypes.MENU_TYPE);
       loadState = LoadState.GET_MENUS;
       GVPClient.executePaginated(request, 0, true, this);
	}

    /**
     * Failure of any step: the session, the user (both listeners' onError) or a GVP request.
     */
	@Override
	public final void onError(final ClientException error) {
        // One error hook for the session, user and request steps. A menu failure still reports
        // success, using the root children as both menus.
        switch (loadState) {
        case GET_SESSION:
        case GET_USER:
        case GET_CATALOG:
        	notifyListenersError();
        	break;
        case GET_MENUS:
        	// attempt to use root children if there's an error here.
        	drawerChannels.addAll(rootChildren);
    		homeChannels.addAll(rootChildren);
    		notifyListeners();
        	break;
        default:
        	break;
        }
        // Resets the state in every case so the next registration can start a new chain.
        loadState = LoadState.UNKNOWN;
	}

	/**
	 * GVP Client implementation of generic ResponseCallback interface.
	 * 	Handle GVP call success.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(final Object response) {
    	GVPPaginatedList<ItaasChannel> result = (GVPPaginatedList<ItaasChannel>) response;
    	
        // A null response is reported as an error whatever the current step.
        if (result == null) {
        	notifyListenersError();
        } else {
	        switch (loadState) {
	        	case GET_CATALOG:
	            	// third step: process catalog response
	            	processCatalogResponse(result.list);        	
		            // fourth step: get menus
		            fetchMenus();
	            	break;
		        case GET_MENUS:
		        	// The device type is turned into a string to compare with the formatted device
		        	// types of each menu item.
		        	processMenuResponse(result.list, sessionInfo.deviceType + "");
		        	// fifth step: completed successfully
		            notifyListeners();	
		        	break;
		        default:
		        	break;
	        }
        }
	}
	
	/**
	 * Parse channel list response and add into category maps
	 * 	in order to be matched later with menu PIDs.
	 * Channels that require a PIN are filtered out.
	 */
	private synchronized void processCatalogResponse(List<ItaasChannel> result) {
		final List<ItaasChannel> reallyVisibleChannels = new ArrayList<>(result);

		// An empty catalog keeps the previous data. rootChannel, tvodChannel and catchupChannel
		// are never cleared and keep old values when absent from a new catalog.
		if (!reallyVisibleChannels.isEmpty()) {
			rootChildren.clear();
			childrenByCategory.clear();
			catchupChannels.clear();
			channelsById.clear();
			
			for (ItaasChannel channel : reallyVisibleChannels) {
				// PIN channels stay out of every map, including channelsById, so menu PIDs that
				// point to them resolve to nothing.
				if (!channel.requiresPin) {
					// Channel categories
					if (channel.parentChannelId == 0 && channel.id == rootChannelId) {
						rootChannel = channel;
					} else {
						if (channel.parentChannelId == rootChannelId) {
							if (channel.id == tvodChannelId) {
								tvodChannel = channel;
							} else if (channel.id == rootCatchupId) {
								catchupChannel = channel;
							}
							// The TVOD and catchup channels also stay in rootChildren.
							rootChildren.add(channel);
						} else if (channel.parentChannelId == rootCatchupId) {
							catchupChannels.add(channel);
						} else {
							// Every other channel is grouped under its direct parent id, at any
							// depth.
							ArrayList<ItaasChannel> list = childrenByCategory.get(channel.parentChannelId);
							if (list == null) {
								list = new ArrayList<ItaasChannel>();
								childrenByCategory.put(channel.parentChannelId, list);
							}
							list.add(channel);	
						}
					}
					// Each kept channel is indexed by id, the root included. With a duplicate id
					// the later one wins.
					channelsById.put(channel.id, channel);
				}
			}
		}
	}
	
	/**
	 * Parse menu PIDs into Drawer menu channels and Home screen channels
	 * (and put into their respective list vars).
	 */
	private synchronized void processMenuResponse(final List<ItaasChannel> items, final String deviceType) {
		// A missing or empty menu list makes the root children both the drawer and the home menus.
		if (items == null || items.isEmpty()) {
			drawerChannels.addAll(rootChildren);
    		homeChannels.addAll(rootChildren);
		} else {
	    	List<String> defaultDrawerPids = new ArrayList<>();
			List<String> deviceDrawerPids = new ArrayList<>();
			List<String> defaultHomePids = new ArrayList<>();
			List<String> deviceHomePids = new ArrayList<>();
			
			// scan and filter specialized menus by device type - HOME and DRAWER.
	        for (ItaasChannel item : items) {
	            // A formatted value equal to the string "null" marks a default menu, used only
	            // when no menu matches this device type.
	            String itemDeviceTypes = "null";
	            if (item.attributes != null) {
	            	itemDeviceTypes = ItaasUtils.formatDeviceTypes(item.attributes.deviceTypes);
	            }
	
	            List<String> childPids = new ArrayList<>();
	            if (item.relations != null && item.relations.childPids != null) {
	                childPids = item.relations.childPids;
	            }
	            
	            // put PIDs into vars according to DRAWER vs HOME
	            if (item.menuType == MenuType.DRAWER.value()) {
	                if (itemDeviceTypes.equals(deviceType)) {
	                	deviceDrawerPids.addAll(childPids);
	                } else if (itemDeviceTypes.equals("null")) {
	                	defaultDrawerPids.addAll(childPids);
	                }
	            } else if (item.menuType == MenuType.HOME.value()) {
	                if (itemDeviceTypes.equals(deviceType)) {
	                	deviceHomePids.addAll(childPids);
	                } else if (itemDeviceTypes.equals("null")) {
	                	defaultHomePids.addAll(childPids);
	                }
	            }
	        }
    
			// resolve DRAWER channels
	        if (!deviceDrawerPids.isEmpty()) {
	        	drawerChannels.addAll(resolveChannels(deviceDrawerPids));
	        } else {
	        	drawerChannels.addAll(resolveChannels(defaultDrawerPids));
	        }
	        	        
	        // use root children if drawer channels is empty.
	        if (drawerChannels.isEmpty()) {
	        	drawerChannels.addAll(rootChildren);
	        }
	        
	        // resolve HOME channels
	        if (!deviceHomePids.isEmpty()) {
	        	homeChannels.addAll(resolveChannels(deviceHomePids));
	        } else {
	        	homeChannels.addAll(resolveChannels(defaultHomePids));
	        }
	        
	        // use root children if home channels is empty.
	        if (homeChannels.isEmpty()) {
	        	homeChannels.addAll(rootChildren);
	        }
		}
	}
	
	/**
	 * Parse list of PID channels and convert them into ITaasChannels
	 * (lookup and match up with PIDs from the channel catalog).
	 */
	private List<ItaasChannel> resolveChannels(final List<String> channelPids) {
		// PIDs with no catalog match are dropped. Order and duplicates are kept.
		final List<ItaasChannel> channels = new ArrayList<>();
    	for (final String pid : channelPids) {
    		final ItaasChannel channel = getChannel(ItaasUtils.parseId(pid));
    		if (channel != null) {
    			channels.add(channel);
    		}
    	}
    	return channels;
	}
	
	/**
	 * Notify all listeners of Channel Manager's ability to serve data requests.
	 */
	private synchronized void notifyListeners() {
		// Listeners that have been collected stay in the array and are skipped.
		for (int listIndex = 0; listIndex < listeners.size(); listIndex++) {
			WeakReference<ChannelListener> theListener = listeners.valueAt(listIndex);
			if (theListener.get() != null) {
				theListener.get().onChannelsLoaded();
			}
		}
		loadState = LoadState.UNKNOWN;
	}
	
	/**
	 * Notify all listeners of error stage. 
	 */
	private synchronized void notifyListenersError() {
		// Forces a refetch on the next registration even while the cached data is still fresh.
		hasError = true;
		for (int listIndex = 0; listIndex < listeners.size(); listIndex++) {
			final WeakReference<ChannelListener> theListener = listeners.valueAt(listIndex);
			if (theListener.get() != null) {
				theListener.get().onChannelsError();
			}
		}
		loadState = LoadState.UNKNOWN;
	}
}
