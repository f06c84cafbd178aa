/*
 * Builds and drives the app's navigation drawer: a RecyclerView list of menu rows held by a
 * DrawerAdapter. onCreateView fills in the fixed rows. onChannelsLoaded later inserts channel
 * rows, and the My TV and My Account groups insert or remove their child rows when toggled. Menu
 * and channel events from EventBus, and the channel manager callback, are all turned into adapter
 * indexes and passed to selectPosition, which selects the row, closes the drawer and notifies the
 * host activity. The child lists, the expanded flags and the initial row count are static, so they
 * outlive any one fragment instance and only reset() clears them. setUp must run after
 * onCreateView, because it finds the DrawerLayout through the inflated view's parent.
 */
package com.melvero.mca.go.common.drawer;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.go.channels.ChannelManager;
import com.melvero.mca.go.channels.listener.ChannelListener;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.model.ChannelDrawerItem;
import com.melvero.mca.go.common.drawer.model.DrawerItem;
import com.melvero.mca.go.common.drawer.model.MyContentsDrawerItem;
import com.melvero.mca.go.common.drawer.model.MyContentsEntryDrawerItem;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.widgets.decorations.DividerItemDecoration;
import com.melvero.mca.go.data.prefs.store.SharedPrefsStore;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.logging.remote.AnalyticsLogger;
import com.melvero.mca.go.events.messages.ChannelSelectedEvent;
import com.melvero.mca.go.events.messages.MenuEvent;
import com.melvero.mca.go.events.types.MenuEventType;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.go.mycontents.model.MyAccountType;
import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.panicmode.activities.PanicModeActivity;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.go.subscriptions.activities.SubscriptionsActivity;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.NextLevelType;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sv.movistar.go.R;

/**
 * Implements ChannelListener so the channel manager can report loaded channels; the host activity
 * must also implement NavigationDrawerCallbacks, or onAttach throws.
 */
public class NavigationDrawerFragment extends Fragment implements ChannelListener {

    protected static String TAG = "NavigationDrawerFragment";

    // Callbacks
    private NavigationDrawerCallbacks callbacks;

    // Channel manager
    private ChannelManager channelManager;

    // Items
    private static ArrayList<MyContentsEntryDrawerItem> myTvItems = new ArrayList<MyContentsEntryDrawerItem>();
    /**
     * Returns the shared static list itself, so callers see rows added or cleared later.
     */
    public static List<MyContentsEntryDrawerItem> getMyTvItems(){
    	return myTvItems;
    }
    /**
     * Holds the My Account children (subscriptions, then preferences) that toggleMyAccountItems
     * inserts; reset() empties it.
     */
    private static ArrayList<MyContentsDrawerItem> myAccountItems = new ArrayList<MyContentsDrawerItem>();
    /**
     * True while the group's children are inserted in the adapter; being static, the state carries
     * over to a recreated fragment.
     */
    private static boolean myAccountExpanded = false, myTvExpanded = false;
    /**
     * Row count right after the fixed menu is built; hasNewItems compares the live count with it,
     * so any inserted row, including expanded children, counts as new.
     */
    private static int initialItemCount;

    // Adapters
    protected DrawerAdapter drawerAdapter;

    // Views
    protected View drawerView;
    protected ActionBarDrawerToggle drawerToggle;
    
    //Drawer
    private DrawerLayout drawerLayout;

    // Listener request
    private int listenerKey = -1;
    
    /**
     * Reset the drawer state
     */
    public final void reset() {
    	// Only the static lists and flags are reset here; the next toggle rebuilds the My TV
    	// children through getMyTvMenuItems or toggleMyTvItems.
    	myTvItems.clear();
    	myAccountItems.clear();
		myAccountExpanded = false;
		myTvExpanded = false;
		if (drawerAdapter != null) {
			// reset is called on the class, not on this instance's adapter; the null check only
			// ensures this fragment has created its view.
			DrawerAdapter.reset();
		}
    }
    
    /**
     * Is the drawer open?
     * @return true if currently open
     */
    public final boolean isDrawerOpen() {
    	// Stays false until setUp has found a DrawerLayout parent.
    	return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast throws if the activity lacks the interface; the catch block rethrows it
            // with a readable message.
            callbacks = (NavigationDrawerCallbacks) activity;
            Class<?> classActivity = activity.getClass();
            // Compares exact classes, so a subclass of these activities gets no preselection. This
            // runs before this instance's onCreateView, so the index comes from the rows
            // DrawerAdapter already holds.
            if (classActivity == HomeActivity.class) {
            	callbacks.setDrawerSelection(DrawerAdapter.indexOfItem(DrawerTarget.HOME));
            	
            } else if (classActivity == TVGuideActivity.class) {
            	callbacks.setDrawerSelection(DrawerAdapter.indexOfItem(DrawerTarget.TV_GUIDE));
            	
            } else if (classActivity == MyTVActivity.class) {
            	callbacks.setDrawerSelection(DrawerAdapter.indexOfItem(DrawerTarget.MY_TV));
            	
            } else if (classActivity == CatchupActivity.class) {
            	callbacks.setDrawerSelection(DrawerAdapter.indexOfItem(DrawerTarget.CATCHUP));
            	
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 marks "nothing restored", which selectPosition ignores.
        int position = -1;
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("selected_navigation_drawer_position");
        }
	
        channelManager = ChannelManager.getInstance(getActivity());
        // On a new instance drawerAdapter and drawerLayout are still null, so only the activity
        // callback fires with the restored position.
        selectPosition(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false; the layout parent later becomes the DrawerLayout that setUp
        // reads.
        drawerView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        RecyclerView recyclerView = (RecyclerView) drawerView.findViewById(R.id.left_drawer_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Adding horizontal divider line
        Drawable horizontalDivider = getResources().getDrawable(R.drawable.line_divider_drawer);
        recyclerView.addItemDecoration(new DividerItemDecoration(horizontalDivider));

        // Set up animator
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // The same 500 ms is used for every animation, so expanding and collapsing groups animates
        // at one speed.
        animator.setAddDuration(500);
        animator.setChangeDuration(500);
        animator.setMoveDuration(500);
        animator.setRemoveDuration(500);

        // Setting the adapter
        drawerAdapter = new DrawerAdapter(getActivity());
        drawerAdapter.itemClickListener = new DrawerItemClickListener(this,(byte) 0);
        recyclerView.setAdapter(drawerAdapter);        
        
        // Only an empty adapter gets the fixed rows. Otherwise the existing rows are kept and
        // initialItemCount keeps its earlier value.
        if (drawerAdapter.getItemCount() == 0) {
        	
        	// Let's get the string list for the prefixed menu items with or without live ott
        	boolean liveOtt = AppConfig.getInstance().isLiveTvEnabled();
    		// Only indexes 0 and 1 are read: HOME, then TV guide when live TV is on.
    		String[] mainMenu = getResources().getStringArray(liveOtt? R.array.menu_array_with_live_ott :R.array.menu_array_without_live_ott);
    		
    		// Initialize our drawer static list; the TV guide item only exists with live TV support
    		int currentPosition = 0;
    		
    		// HOME
    		addItem(DrawerTarget.HOME, mainMenu[currentPosition], HomeActivity.class, false, R.color.home, currentPosition);
    		currentPosition++;

    		// Resulting order with live TV: HOME 0, TV GUIDE 1, MY TV 2, MY ACCOUNT or PREFERENCES
    		// 3, LOGOUT 4. Without live TV each row after HOME moves up by one.
    		if (liveOtt) {
    			// TV GUIDE
        		addItem(DrawerTarget.TV_GUIDE, mainMenu[currentPosition], TVGuideActivity.class, false, R.color.tv_guide, currentPosition);
        		currentPosition++;
    		}
    		
    		// MY TV
    		addItemFromResource(DrawerTarget.MY_TV, R.string.menu_mytv, MyTVActivity.class, true, R.color.my_tv, currentPosition);
    		currentPosition++;
    		
    		// MY ACCOUNT or PREFERENCES
    		if (isMyAccountEnabled()) {
    			addMyAccountItem(currentPosition);
    			// Only fills the child list; the children enter the adapter when the group is
    			// toggled open.
    			buildMyAccountItems();
    			currentPosition++;
		        
    		} else {
    			// Non-eligible users get a plain preferences row here; refreshMyAccount can later
    			// swap it for MY ACCOUNT.
    			addItemFromResource(DrawerTarget.PREFERENCES, R.string.preferences, PayTVPreferenceActivity.class, false, R.color.logout, currentPosition);
    			currentPosition++;
    			
    		}
    		
    		// LOGOUT
    		addItemFromResource(DrawerTarget.LOGOUT, R.string.logout, null, false, R.color.logout, currentPosition);
    		
    		// Select HOME
    		drawerAdapter.setSelectedPosition(DrawerAdapter.indexOfItem(DrawerTarget.HOME));
    		
    		
            // Saving initial item count
    		initialItemCount = drawerAdapter.getItemCount();
    	}
        
        return drawerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so the toolbar home button reaches onOptionsItemSelected and the drawer toggle.
        setHasOptionsMenu(true);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice, which EventBus rejects for an already-registered
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        
        // In panic mode no channel listener is registered. listenerKey keeps its last value, and
        // onPause still passes it to unregisterListener.
        if (!(getActivity() instanceof PanicModeActivity)) {
        	listenerKey = channelManager.registerListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static selected position that onCreate reads back.
        outState.putInt("selected_navigation_drawer_position", DrawerAdapter.getSelectedPosition());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pairs with the registration in onResume, so channel callbacks stop while paused.
        channelManager.unregisterListener(listenerKey);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, selectPosition skips the activity callback.
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home/up click used to open and close the drawer.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Whether the My Account section is enabled for the current user
     */
    private boolean isMyAccountEnabled() {
    	int userType = getUserType();
		// Both must hold: the stored user type must equal the TELEFONICA value, and the
		// subscriptions area must be enabled.
		boolean userTypeCheck = UserType.TELEFONICA.getIntValue() == userType;
		boolean featureEnabled = AppConfig.isSubscriptionsAreaEnabled();
		return userTypeCheck && featureEnabled;
    }

    /**
     * Get user type
     */
    private int getUserType() {
        return SharedPrefsStore.getUserType(getActivity());
    }
    
    
    /**
     * Add a new item statically
     */
    private void addItem(DrawerTarget drawerTarget, String title, Class<? extends Activity> activityClazz, boolean isExpandable, int colorId, int position) {
    	// Resolves the color resource into a color value; expandable rows are the groups whose
    	// children are inserted and removed by toggling.
    	DrawerItem item = new DrawerItem(title, activityClazz, drawerTarget);
        item.color = getResources().getColor(colorId);
        if (isExpandable) {
        	item.markExpandable();
        }
        drawerAdapter.addItem(position, item);
    }
    /**
     * Resolves the title from a string resource, then delegates to addItem.
     */
    private void addItemFromResource(DrawerTarget drawerTarget, int titleId, Class<? extends Activity> activityClazz, boolean isExpandable, int colorId, int position) {
    	addItem(drawerTarget, getResources().getString(titleId), activityClazz, isExpandable, colorId, position);
    }

    /**
     * Positioning item to the drawer
     */
    final void selectPosition(int position) {
        // -1 is the "no row" marker. For example, selectItem(MY_ACCOUNT, ...) leaves -1, so that
        // tap only expands or collapses, with no selection, close or callback.
        if (position != -1) {
			// Select item
        	setSelection(position);
			
			// Close drawer
			closeDrawer();
			
			// Fire a callback
            if (callbacks != null) {
                callbacks.onNavigationDrawerItemSelected(position);
            }
		}
    }
    
    /**
     * Setting the drawer selection
     */
    public final void setSelection(int position) {
        if (drawerAdapter != null) {
        	drawerAdapter.setSelectedPosition(position);
        }
    }
    
    /**
     * Closing the drawer
     */
    public final void closeDrawer() {
    	if (drawerLayout != null) {
    		drawerLayout.closeDrawer(drawerView);
    	}
    }

    /**
     * Turns a target into an adapter index and lets selectPosition act on it. For plain rows the
     * index is the row's own. For group children it is the group index plus submenuPosition plus
     * one, which is only valid once the group is expanded.
     */
    final void selectItem(DrawerTarget drawerTarget, int submenuPosition) {
        int position = -1;
        switch (drawerTarget) {
			case HOME:
			case TVOD:
			case CATCHUP:
            case THEMATIC:
            case CHANNEL_HOME:
			case TV_GUIDE:
			case PREFERENCES:
			case LOGOUT:
				// A target missing from the list yields -1, the marker toggleMyAccountItems also
				// treats as absent, so nothing is selected.
				position = DrawerAdapter.indexOfItem(drawerTarget);
				break;
			// Toggles before the index is computed; a child to select (submenuPosition other than
			// -1) only expands. Example: MY TV at 2 with submenuPosition 0 gives 3.
			case MY_TV:
				// Toggle mytv items
				if (submenuPosition == -1 || !myTvExpanded) {
					toggleMyTvItems();
				}
	    		if (submenuPosition != -1) {
	    			position = DrawerAdapter.indexOfItem(DrawerTarget.MY_TV) + submenuPosition + 1;
	    		}
				break;
			case MY_TV_FINISHED_RECORDINGS:
			case MY_TV_FOLLOW:
			case MY_TV_FUTURE_RECORDINGS:
			case MY_TV_TRANSACTIONAL:
			case MY_TV_WATCHED:
			case MY_TV_WISHLIST:
				// Expanding first puts the children into the adapter, so the computed index lands
				// on a child row and not on a following row.
				if (!myTvExpanded)
				{
					toggleMyTvItems();
				}
				// submenuPosition is the child's index in myTvItems, as passed by selectMyTvItem.
				position = DrawerAdapter.indexOfItem(DrawerTarget.MY_TV) + submenuPosition + 1;
				break;
			case MY_ACCOUNT:
				// Position stays -1, so tapping the group only toggles it.
				toggleMyAccountItems();
				break;
			case MY_ACCOUNT_SUBSCRIPTIONS:
			case MY_ACCOUNT_PREFERENCES:
				if (!myAccountExpanded) {
					toggleMyAccountItems();
				}
				// With MY ACCOUNT at 3, subscriptions (index 0) is at 4 and preferences (index 1)
				// is at 5, matching the order from buildMyAccountItems.
				position = DrawerAdapter.indexOfItem(DrawerTarget.MY_ACCOUNT) + submenuPosition + 1;
				break;
			default:
				break;
        }
		selectPosition(position);
    } 
    
    /**
     * Toggle My Account items (subscriptions and preferences)
     */
    private void toggleMyAccountItems() {
    	// Without MY ACCOUNT in the menu (not a subscriber) there is nothing to open or close.
    	if (DrawerAdapter.indexOfItem(DrawerTarget.MY_ACCOUNT) == -1) {
    		return;
    	}
    	// Children always occupy the rows directly after their group row.
    	int position = DrawerAdapter.indexOfItem(DrawerTarget.MY_ACCOUNT) + 1;
		if (myAccountExpanded) {
			// Removes at the same index each time because the rows below shift up; the loop runs
			// once per child, and the null check stops at the end of the list.
			for (int i = 0; i < myAccountItems.size(); i++) {
				if (DrawerAdapter.getItem(position) != null) {
					drawerAdapter.removeItem(position);
				}
			}
		} else {
			for (DrawerItem item : myAccountItems) {
				// position++ keeps the children in list order below the group.
				drawerAdapter.addItem(position++, item);
			}
		}
		myAccountExpanded = !myAccountExpanded;
		
		// Marks the group row's expanded state after the flag flips, so the row reflects it.
		drawerAdapter.setItemExpanded(DrawerAdapter.indexOfItem(DrawerTarget.MY_ACCOUNT), myAccountExpanded);
    }
    
    /**
     * Create a list of MY TV items
     */
    private void buildMyTvItems(boolean isPvr, boolean isConfigEnabled) {
        // Clearing first keeps a rebuild from appending the same rows twice.
        myTvItems.clear();
    	String[] array = getResources().getStringArray(R.array.menu_array_mytv);
        // Children carry the My TV row's title as their parent title.
        String parent = DrawerAdapter.findItem(DrawerTarget.MY_TV).getTitle();
        
        ContentState state;
        DrawerTarget stateTarget;
        for (int i = 0; i < array.length; i++) {
        	String title = array[i];
            // Array order decides the state; only WATCHED, WISHLIST and FOLLOW get a target, so
            // other entries have a null target and selectMyTvItem cannot match them by name.
            state = ContentState.fromIndex(i);
        	stateTarget = null;
            
        	switch (state) {
    			case WATCHED:
    				stateTarget = DrawerTarget.MY_TV_WATCHED;
    				break;
    			case WISHLIST:
    				stateTarget = DrawerTarget.MY_TV_WISHLIST;
    				break;
    			case FOLLOW:
    				stateTarget = DrawerTarget.MY_TV_FOLLOW;
    				break;
    		default:
    			break;
    		}
        	
        	MyContentsEntryDrawerItem item = new MyContentsEntryDrawerItem(title, parent, MyTVActivity.class, stateTarget, state);
            item.color = getResources().getColor(R.color.my_tv);
            myTvItems.add(item);
        }
        
        // PVR items
        if (AppConfig.getInstance().isLiveTvEnabled() && isPvr){
    		String title = getResources().getString(R.string.menu_mytv_future_recordings);
            MyContentsEntryDrawerItem item = new MyContentsEntryDrawerItem(title, parent, MyTVActivity.class, DrawerTarget.MY_TV_FUTURE_RECORDINGS, ContentState.FUTURE_RECORDINGS);
            item.color = getResources().getColor(R.color.my_tv);
            myTvItems.add(item);
            
    		title = getResources().getString(R.string.menu_mytv_finished_recordings);
            item = new MyContentsEntryDrawerItem(title, parent, MyTVActivity.class, DrawerTarget.MY_TV_FINISHED_RECORDINGS, ContentState.FINISHED_RECORDINGS);
            item.color = getResources().getColor(R.color.my_tv);
            myTvItems.add(item);
            
    	}
        
        // Transactional items
        if (isConfigEnabled) {
    		String title = getResources().getString(R.string.menu_mytv_transactional);
            MyContentsEntryDrawerItem item = new MyContentsEntryDrawerItem(title, parent, MyTVActivity.class, DrawerTarget.MY_TV_TRANSACTIONAL, ContentState.TRANSACTIONAL);
            item.color = getResources().getColor(R.color.my_tv);
            myTvItems.add(item);
    	}
    }
    
    /**
     * Build MY Account items
     */
    private void buildMyAccountItems() {
    	// First subscriptions
    	String myContentsTitle = DeviceUtils.formatTitle(getString(R.string.menu_my_account_subscriptions));
        // Added first, so it is child index 0, the value used for MY_ACCOUNT_SUBSCRIPTIONS events.
        MyContentsDrawerItem item = new MyContentsDrawerItem(myContentsTitle, myContentsTitle, SubscriptionsActivity.class, DrawerTarget.MY_ACCOUNT_SUBSCRIPTIONS, MyAccountType.MY_ACCOUNT_SUBSCRIPTIONS);
        item.color = getResources().getColor(R.color.my_tv);
        myAccountItems.add(item);
        
        // Last preferences
    	myContentsTitle = DeviceUtils.formatTitle(getString(R.string.preferences));
        // Added second, so it is child index 1.
        item = new MyContentsDrawerItem(myContentsTitle, myContentsTitle, PayTVPreferenceActivity.class, DrawerTarget.MY_ACCOUNT_PREFERENCES, MyAccountType.MY_ACCOUNT_PREFERENCES);
        item.color = getResources().getColor(R.color.my_tv);
        myAccountItems.add(item);
        
    }

    /**
     * Toggle My TV items
     */
    private void toggleMyTvItems() {
    	// Children start directly below the MY TV row.
    	int position = DrawerAdapter.indexOfItem(DrawerTarget.MY_TV) + 1;
		if (myTvExpanded) {
			DrawerItem item;
			for (int i = 0; i < myTvItems.size(); i++) {
				item = DrawerAdapter.getItem(position);
				// A row is removed only if its target name contains MY_TV, so a non-child row at
				// that index is left in place.
				if (item != null && item.target != null && item.target.name().contains("MY_TV")) {
					drawerAdapter.removeItem(position);
				}
			}
		} else {
			
			// Built lazily on first expansion, from the channel manager's PVR and config flags as
			// they stand at that moment.
			if (myTvItems.size() == 0) {
				buildMyTvItems(channelManager.isPvr, channelManager.isConfigEnabled);
			}
			
			for (DrawerItem item : myTvItems) {
				drawerAdapter.addItem(position++, item);
			}
		}
		myTvExpanded = !myTvExpanded;
		// Updates the group row's expanded state to match the new flag.
		drawerAdapter.setItemExpanded(DrawerAdapter.indexOfItem(DrawerTarget.MY_TV), myTvExpanded);
    }
    
	/**
	 * Set up the drawer.
	 */
	public final void setUp(Activity activityInstance, Toolbar toolbar) {
        // Needs onCreateView to have run, and the inflated view must sit directly inside a
        // DrawerLayout; with any other parent type the cast fails.
        drawerLayout = (DrawerLayout) drawerView.getParent();
        if (drawerLayout != null) {
        	drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
            drawerToggle = new NavigationDrawerToggle(this, activityInstance, drawerLayout, toolbar, activityInstance);
            // Overrides the toolbar navigation button, which is used when the drawer indicator is
            // disabled.
            drawerToggle.setToolbarNavigationClickListener(new ToolbarNavigationClickListener(this, activityInstance));
            drawerLayout.addDrawerListener(drawerToggle);
            // Posted so it runs on the DrawerLayout's message queue after the current layout pass.
            drawerLayout.post(new DrawerSyncStateRunnable(this));
        }
    }

    /**
     * Adding the option to lock the drawer when needed
     */
	public final void setDrawerLockMode(int lockMode) {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(lockMode);
		}
	}

	/**
	 * Toggle the drawer indicator
	 */
	public final void updateIndicator(boolean isRoot) {
		if (drawerToggle != null) {
			// false switches the toolbar icon from the drawer indicator to the up arrow; syncState
			// redraws the icon for the current drawer state.
			drawerToggle.setDrawerIndicatorEnabled(isRoot);
			drawerToggle.syncState();
		}
	}
	
	/**
	 * Setting up the drawer selection
	 */
	public final void updateDrawerState(int position) {
		// Unlike selectPosition, this only marks the row: no close and no activity callback.
		setSelection(position);
	}
	
	/**
	 * Get the title of the selected item
	 */
	public static String getCurrentTitle() {
		// Static, so it works without a fragment instance; it returns null when no row is
		// selected.
		DrawerItem item = DrawerAdapter.getSelectedItem();
		if (item != null) {
			return item.getTitle();
		}
		return null;
	}
	
	/**
	 * Select the Tv Guide
	 */
    private void selectTvGuide() {
    	selectItem(DrawerTarget.TV_GUIDE, -1);
    }

    /**
     * Select MyTV
     */
    private void selectMyTv() {
    	// Submenu 0 opens My TV if it is closed and selects its first child; with MY TV at 2 that
    	// is row 3.
    	selectItem(DrawerTarget.MY_TV, 0);
    }
    
    /**
     * Select Catchup
     */
    private void selectCatchup() {
    	selectItem(DrawerTarget.CATCHUP, -1);
    }

	/**
	 * Selecting a MyTV child
	 */
    private void selectMyTvItem(String name) {
    	// getMyTvMenuItems builds the list if it is empty, so i is the child's offset below MY TV.
    	for (int i = 0; i < getMyTvMenuItems().size(); i++) {
    		if (getMyTvMenuItems().get(i).target != null && getMyTvMenuItems().get(i).target.name().equals(name)) {
    			// name already equals a target's name here, so valueOf finds a constant.
    			DrawerTarget drawerTarget = DrawerTarget.valueOf(name);
        		selectItem(drawerTarget, i);
        	}
    	}
    }

    /**
     * Channel manager callbacks
     */
	@Override
	public final void onChannelsError() {}

	@Override
	public final void onChannelsLoaded() {
		// Channel rows are inserted only while the count still equals the initial one, so repeated
		// callbacks do not duplicate them.
		if (!hasNewItems()) {
			List<ItaasChannel> channels = channelManager.drawerChannels;
			long rootCatchupChannelId = channelManager.getRootCatchupId();
			long tvodChannelId = channelManager.tvodChannelId;
			ItaasChannel tvodChannel = channelManager.tvodChannel;
			boolean isConfigEnabled = channelManager.isConfigEnabled;
			
			int catchupPosition;
			// Channels go right after TV GUIDE, or after HOME without live TV; with live TV that
			// is index 2, which pushes MY TV and the rows below further down.
			if (AppConfig.getInstance().isLiveTvEnabled()){
				catchupPosition = DrawerAdapter.indexOfItem(DrawerTarget.TV_GUIDE) + 1;
			} else {
				catchupPosition = DrawerAdapter.indexOfItem(DrawerTarget.HOME) + 1;
			}
			
			// Channels are inserted in list order, each one at the next index.
			for (ItaasChannel channel : channels) {
				if (channel.id == tvodChannelId) {
					// The TVOD channel gets a row only when its channel object is loaded and
					// config is enabled; otherwise it is skipped.
					if (tvodChannel != null && isConfigEnabled) {
						ChannelDrawerItem tvodItem = new ChannelDrawerItem(tvodChannel.getTitleMenu(), ThematicActivity.class, DrawerTarget.TVOD, tvodChannel);
						tvodItem.color = getResources().getColor(R.color.tvod);
						drawerAdapter.addItem(catchupPosition++, tvodItem);
                    }
				} else if (channel.id == rootCatchupChannelId) {
					// The root catchup channel opens CatchupActivity, under the CATCHUP target
					// that selectCatchup looks up.
					ChannelDrawerItem channelDrawerItem = new ChannelDrawerItem(channel.getTitleMenu(), CatchupActivity.class, DrawerTarget.CATCHUP, channel);
					channelDrawerItem.color = getResources().getColor(R.color.thematic_area);
					drawerAdapter.addItem(catchupPosition++, channelDrawerItem);
				}
                else if (ChannelManager.getInstance(getActivity()).isCatchupChannelId(channel.id) ||
                        channel.nextLevel == NextLevelType.CATEGORIES.value()) {
                    // Catchup channels and channels whose next level is categories open
                    // ChannelHomeActivity; the row also receives its own insertion index.
                    ChannelDrawerItem channelHomeDrawerItem = new ChannelDrawerItem(channel.getTitleMenu(), ChannelHomeActivity.class, DrawerTarget.CHANNEL_HOME, channel, catchupPosition);
                    channelHomeDrawerItem.color = getResources().getColor(R.color.thematic_area);
                    drawerAdapter.addItem(catchupPosition++, channelHomeDrawerItem);
                }
                else {
                    // Any other channel becomes a thematic row.
                    ChannelDrawerItem channelDrawerItem = new ChannelDrawerItem(channel.getTitleMenu(), ThematicActivity.class, DrawerTarget.THEMATIC, channel, catchupPosition);
                    channelDrawerItem.color = getResources().getColor(R.color.thematic_area);
                    drawerAdapter.addItem(catchupPosition++, channelDrawerItem);
                }
            }
		}
	}

	/**
	 * Whether the adapter item count differs from the initial one
	 */
	private boolean hasNewItems() {
		// An adapter that does not exist yet counts as "no new items".
		return (drawerAdapter != null && drawerAdapter.getItemCount() != initialItemCount);
	}
	
	/**
	 * Return the MyTV items list, building it when empty
	 */
	private ArrayList<MyContentsEntryDrawerItem> getMyTvMenuItems() {
		// Built lazily, so callers never see an empty list once the channel manager is set.
		if (myTvItems.size() == 0){
			buildMyTvItems(channelManager.isPvr, channelManager.isConfigEnabled);
    	}
		return myTvItems;
	}

	/**
	 * Event bus callback for drawer events
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MenuEvent event) {
		// Events with no payload are dropped before logging.
		if (event == null) {
			return;
		}
		
		// Every non-null menu event is logged, including ones no case handles.
		AnalyticsLogger.logEvent();
		
		MenuEventType menuEventType = event.type;
		switch (menuEventType) {
			case MENU:
				// MENU toggles the drawer, and does nothing before setUp has found the
				// DrawerLayout.
				if (drawerLayout != null) {
					if (drawerLayout.isDrawerOpen(drawerView)) {
						closeDrawer();
					} else {
						
						// Before opening, re-registers with the channel manager if channel items
						// are still missing, so onChannelsLoaded can run again.
						if (!hasNewItems() && channelManager != null) {
							channelManager.unregisterListener(listenerKey);
							listenerKey = channelManager.registerListener(this);
						}
							
						// Opening happens after any re-registration, so channel rows can arrive
						// while the drawer is open.
						drawerLayout.openDrawer(drawerView);
					}
				}
				break;
			case HOME:
				selectItem(DrawerTarget.HOME, -1);
				break;
			case TV_GUIDE:
				selectTvGuide();
				break;
			case CATCHUP:
				selectCatchup();
				break;
			case MY_TV:
				selectMyTv();
				break;
			case MY_TV_WATCHED:
			case MY_TV_WISHLIST:
			case MY_TV_FOLLOW:
			case MY_TV_FUTURE_RECORDINGS:
			case MY_TV_FINISHED_RECORDINGS:
			case MY_TV_TRANSACTIONAL:
				// Passes the event name; selectMyTvItem matches it against DrawerTarget names, so
				// the two enums must share these constant names.
				selectMyTvItem(menuEventType.name());
				break;
			case PREFERENCES:
				selectItem(DrawerTarget.PREFERENCES, -1);
				break;
			case MY_ACCOUNT_SUBSCRIPTIONS:
				// 0 is the subscriptions child's index in myAccountItems.
				selectItem(DrawerTarget.MY_ACCOUNT_SUBSCRIPTIONS, 0);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Event bus callback for channel events
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ChannelSelectedEvent event) {
		AnalyticsLogger.logEvent();
		// channelId identifies the drawer's channel row; subchannelId is stored on that row.
		selectChannel(event.channelId, event.subchannelId);
	}
	
	/**
	 * Selection item channel
	 */
	private void selectChannel(long channelRootId, long channelId) {
		// Rows are scanned in adapter order, and the first channel row whose channel id matches
		// wins.
		ArrayList<DrawerItem> items = DrawerAdapter.getItems();
		for (int i = 0; i < items.size(); i++) {
			DrawerItem item = items.get(i);
			if (item instanceof ChannelDrawerItem) {
				ChannelDrawerItem channelItem = (ChannelDrawerItem) item;
				ItaasChannel channel = channelItem.channel;
				if (channel != null && channel.id == channelRootId) {
					// The sub-channel id is set before selection, so the row already holds it when
					// the callback fires.
					channelItem.channelId = channelId;
					// Selects, closes the drawer and notifies the activity; with no match nothing
					// happens.
					selectPosition(i);
					return;
				}
			}
		}
	}

	/**
	 * Refresh Drawer MyAccount
	 */
	public final void refreshMyAccount() {
		// When the user becomes eligible, the PREFERENCES row is swapped for MY ACCOUNT at the
		// same index. Its children are built but stay hidden until toggled.
		if (isMyAccountEnabled()) {
			int position = DrawerAdapter.indexOfItem(DrawerTarget.PREFERENCES);
			// Done once: PREFERENCES is gone after the first refresh.
			if (position != -1) {
				drawerAdapter.removeItem(position);
				addMyAccountItem(position);
				buildMyAccountItems();
			}
		}
	}

	/**
	 * Add the My Account item to the drawer
	 */
	private void addMyAccountItem(int position) {
		// Null activity class: this row opens nothing itself and only expands its children.
		addItemFromResource(DrawerTarget.MY_ACCOUNT, R.string.menu_my_account, null, true, R.color.my_tv, position);
	}
}
