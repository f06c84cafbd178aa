/*
 * Hosts the My TV sections as pages of a tabbed pager and keeps the pager, the navigation drawer
 * and the tab strip in step. onCreate builds one page per My TV drawer item. It registers a
 * MyTVPageChangeListener that calls back into updateDrawerStateByMyTVType when the user swipes,
 * and opens the page named by an optional navigation extra. Choosing a My TV entry in the drawer
 * works the other way: it closes a VOD detail shown on top and moves the pager to that entry's
 * page. Page indices match positions in NavigationDrawerFragment.getMyTvItems(), which all of
 * these paths share.
 */
package com.melvero.mca.go.mycontents.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.model.DrawerItem;
import com.melvero.mca.go.common.drawer.model.MyContentsEntryDrawerItem;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.mycontents.adapters.MyTVPagerAdapter;
import com.melvero.mca.go.mycontents.model.ContentState;

import java.util.ArrayList;

/**
 * This class displays each one of My Tv options
 */
public class MyTVActivity extends com.melvero.mca.go.common.activities.ViewPagerActivity
{
  private static final String TAG = MyTVActivity.class.getSimpleName();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Stays null when no navigation extra arrives, which makes selectDrawerItem open the first
    // page.
    DrawerItem specificItem = null;
        
    NavigationExtras navigationExtra = null;
    if (getIntent() != null && getIntent().getExtras() != null) {
    	// The extra carries a drawer position, which is looked up in the drawer adapter to find
    	// the entry to open.
    	navigationExtra = getIntent().getExtras().getParcelable("extraNav");
    }
    
    if(navigationExtra != null) {
    	specificItem = DrawerAdapter.getItem(navigationExtra.position);
    }
    
    String currentSectionTitle = getCurrentSectionTitle();
    
    // One page per My TV drawer item, so page index i matches getMyTvItems().get(i) in
    // selectDrawerItem and in the page listener.
    MyTVPagerAdapter myTVAdapter = new MyTVPagerAdapter(fragmentManager, NavigationDrawerFragment.getMyTvItems().size());
    
    // True only on a tablet with at most three pages, for example a tablet with 3 My TV items; on
    // a phone it is always false.
    boolean pagerFits = DeviceUtils.isTablet(this) && myTVAdapter.getCount() <= 3;
    
    setupPager(currentSectionTitle, myTVAdapter, pagerFits);
    
    MyTVPageChangeListener myTvPageChangeListener = new MyTVPageChangeListener(this);
    
    // Swipe callbacks reach the drawer and analytics through the tab strip, which may be absent.
    if(tabStrip != null) {
    	tabStrip.setOnPageChangeListener(myTvPageChangeListener);
    }
    
    // Called after setupPager, since it moves the pager set up there.
    selectDrawerItem(specificItem);
  }

  /**
   * Moves the pager to the page whose My TV item has the same contents as the given drawer item. A
   * null item only reports page 0 through onPageChanged, without moving the pager. A matching item
   * moves to its page and returns at once. Any other item, or a My TV item with no matching page,
   * falls back to page 0.
   */
  private void selectDrawerItem(DrawerItem specificItem)
  {
    if(specificItem == null) {
    	onPageChanged(0);
    	return;
    }
    
    if(specificItem instanceof MyContentsEntryDrawerItem) {
    	
    	MyContentsEntryDrawerItem mcEntryDrawerItem = (MyContentsEntryDrawerItem)specificItem;
    	
    	ContentState contentState = mcEntryDrawerItem.contents;
    	
    	for(int i = 0; i < NavigationDrawerFragment.getMyTvItems().size(); i++) {
    		
    		// Every My TV item is cast to MyContentsEntryDrawerItem, so that list must hold only
    		// that type.
    		MyContentsEntryDrawerItem myContentsEntry = (MyContentsEntryDrawerItem)NavigationDrawerFragment.getMyTvItems().get(i);
    		
    		// Contents are compared by reference and the first match wins; a match at index 2
    		// opens the third tab.
    		if(myContentsEntry.contents == contentState) {
    			setCurrentPage(i);
    			return;
    		}
    	}
    }
    
    setCurrentPage(0);
    onPageChanged(0);
	}
  
@Override
  public final void onSubscribedFilterChanged(boolean visible)
  {
  // Do nothing
  }
  
@Override
  public final boolean shouldShowBackButton()
  {
  
    return true;
  }
  
  @Override
  public final String getSectionTitle()
  {
    return getItemTitle(DrawerAdapter.getSelectedItem());
  }
  
  @Override
  public final void onFilterShown()
  {
  // We don't need to do anything.
  }
  
  @Override
  public final void onFilterSetUp()
  {
  // We don't need to do anything.
  }
  
  @Override
  public final void onFilterSubmitted()
  {
  
  }
  
  /**
   * Exposes the current page index as the tab scroll view's content description, e.g. "1" for the
   * second tab.
   */
  @Override
  public final void onPageChanged(int page)
  {
    if (tabsScrollView != null) {
      tabsScrollView.setContentDescription(String.valueOf(page));
    }
  }

  /**
   * Selects in the drawer the entry of the given My TV type, or the My TV entry if there is none
   */
  void updateDrawerStateByMyTVType(ContentState type)
  {
    // Nothing happens until the drawer fragment exists.
    if (navigationDrawer != null) {
      NavigationDrawerFragment drawer = navigationDrawer;
      ArrayList<DrawerItem> items = DrawerAdapter.getItems();
      boolean found = false;
      // The loop does not stop at the first match, so every drawer entry with these contents is
      // passed to updateDrawerState.
      for (int i = 0; i < items.size(); i++) {
        DrawerItem item = items.get(i);
        if (item instanceof MyContentsEntryDrawerItem && ((MyContentsEntryDrawerItem)item).contents == type) {
          drawer.updateDrawerState(i);
          found = true;
        }
      }
      // Falls back to the general My TV entry when no specific entry has these contents.
      if (!found) {
        drawer.updateDrawerState(DrawerAdapter.indexOfItem(DrawerTarget.MY_TV));
      }
    }
  }

@Override public final void onNavigationDrawerItemSelected(int position) {

	DrawerItem navigatedDrawerItem = DrawerAdapter.getItem(position);
	if (navigatedDrawerItem != null) {
		// Only My TV targets move the pager here; every target, My TV or not, still reaches the
		// base handler below.
		switch (navigatedDrawerItem.target) {
			case MY_TV:
			case MY_TV_FINISHED_RECORDINGS:
			case MY_TV_FOLLOW:
			case MY_TV_FUTURE_RECORDINGS:
			case MY_TV_TRANSACTIONAL:
			case MY_TV_WATCHED:
			case MY_TV_WISHLIST:

				FragmentManager.BackStackEntry topBackStackEntry = getTopBackStackEntry();
				// If a VOD detail sits on top of the back stack, it is popped at once so the pager
				// underneath is visible before its page changes; the name check ignores case.
				if ((topBackStackEntry != null) && (topBackStackEntry.getName().equalsIgnoreCase(DrawerTarget.VOD_DETAIL.name()))) {
					updateToolbarTitle();
					fragmentManager.popBackStackImmediate();
				}
				selectDrawerItem(navigatedDrawerItem);
				break;
		}
	}
	super.onNavigationDrawerItemSelected(position);
}

}
