/*
 * Gives the My TV list fragments a shared screen: a vertical RecyclerView with a pagination scroll
 * listener, plus a loading view, an error panel and a no-contents panel. createView inflates and
 * wires these views, and it must run before the show and set methods that use them. The states
 * exclude one another. Showing the list, error or no-contents view hides the others, while showing
 * the loading view hides only error and no-contents, so a list stays on screen during a load.
 * Subclasses supply paging, retry and the analytics section used by the tracking helpers.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.analytics.types.ContentAction;
import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.types.Section;
import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.common.widgets.decorations.DividerItemDecoration;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.EventType;

import java.util.WeakHashMap;

import sv.movistar.go.R;

/**
 * This class provides an estructure to the MyTV sections
 */
public abstract class MyTVBaseFragment extends BaseFragment {
	// GUI
	private RecyclerView recyclerView;
	private View loadingView;
	// Error
	private View errorLayout;
	private TextView errorText;
	private TextView errorLink;
	// No contents
	private View noContentsLayout;
	private TextView noContentsTitle;
	private TextView noContentsDescription;
	private ButtonLayout noContentsButton;
	private ImageView noContentsImage;
	// Misc
	boolean loadingMore;
	
	/**
	 * Called by PaginationScrollListener when the list is scrolled to its last item.
	 */
	protected abstract void onRequestNextPage();
	
	/**
	 * Hook for a failed load; FinishedRecordingsFragment shows the error panel from it.
	 */
	protected abstract void onRetry();
	
	protected final View createView(LayoutInflater inflater, ViewGroup container, RecyclerView.Adapter adapter) {
		
		View mainView = inflater.inflate(R.layout.fragment_mytv, container, false);
		Bundle args = getArguments();
		FrameLayout framelayout_mytv = (FrameLayout)mainView.findViewById(R.id.framelayout_mytv);
		if (args != null) {
			// The content description carries the My TV type id from the my_tv_type argument, or
			// UNKNOWN's id when the fragment has no arguments.
			framelayout_mytv.setContentDescription(String.valueOf(ContentState.fromId(args.getInt("my_tv_type")).id));
		} else {
			framelayout_mytv.setContentDescription(String.valueOf(ContentState.UNKNOWN.id));
		}
		noContentsLayout = mainView.findViewById(R.id.mytv_nocontents_linearlayout);
		noContentsTitle = (TextView)mainView.findViewById(R.id.text_title_mytv_nocontent);
		noContentsDescription = (TextView)mainView.findViewById(R.id.text_description_mytv_nocontent);
		noContentsButton = (ButtonLayout)mainView.findViewById(R.id.button_mytv_nocontent);
		noContentsButton.setPrimaryButton(true);
		noContentsImage = (ImageView)mainView.findViewById(R.id.imageview_mytv_nocontent);
		errorLayout = mainView.findViewById(R.id.linearlayout_error_page);
		errorText = (TextView)mainView.findViewById(R.id.text_error_page);
		errorLink = (TextView)mainView.findViewById(R.id.link_error_page);
		loadingView = mainView.findViewById(R.id.loading_mytv);
		recyclerView = (RecyclerView)mainView.findViewById(R.id.recyclerview_mytv);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		Drawable divider = this.getActivity().getResources().getDrawable(R.drawable.line_divider_mytv);
		recyclerView.addItemDecoration(new DividerItemDecoration(divider));
		// Leaves the pagination listener as the only scroll listener on the list.
		recyclerView.clearOnScrollListeners();
		recyclerView.addOnScrollListener(new PaginationScrollListener(this));
		// Adds, changes, moves and removals all animate over 500 ms.
		RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
		itemAnimator.setAddDuration(500);
		itemAnimator.setChangeDuration(500);
		itemAnimator.setMoveDuration(500);
		itemAnimator.setRemoveDuration(500);
		recyclerView.setAdapter(adapter);
		
		return mainView;
	}
	
	/**
	 * The retry listener is set on the link before the panel appears; views that were not found
	 * are skipped.
	 */
	protected final void showError(View.OnClickListener retryClickListener) {
		if (errorLink != null) {
			errorLink.setOnClickListener(retryClickListener);
		}
		if (errorText != null) {
			errorText.setText(R.string.mytv_error_text);
		}
		if (errorLink != null) {
			errorLink.setText(R.string.mytv_error_link);
		}
		setErrorVisible(true);
	}
	
	/**
	 * Does nothing when the error panel was never found. Hiding touches only this panel, while
	 * showing also hides the loading view, the list and the no-contents panel; those nested calls
	 * pass false, so they never call back here with true.
	 */
	private void setErrorVisible(boolean visible) {
		if (errorLayout != null) {
			if (visible) {
				errorLayout.setVisibility(View.VISIBLE);
			} else {
				errorLayout.setVisibility(View.GONE);
			}
			if(visible) {
				setLoadingVisible(false);
				setRecyclerVisible(false);
				setNoContentsVisible(false);
			}
		}
	}
	
	/**
	 * Showing the spinner hides error and no-contents but leaves the list visible, so rows stay on
	 * screen while more load.
	 */
	protected final void setLoadingVisible(boolean visible) {
		if (visible) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
		if(visible) {
			setErrorVisible(false);
			setNoContentsVisible(false);
		}
	}
	
	/**
	 * Fills the no-contents panel from string and drawable resource ids and shows it in place of
	 * the list, the loading view and the error panel.
	 */
	protected final void showNoContents(int title, int description, int button, View.OnClickListener buttonListener, int imageId) {
		noContentsTitle.setText(title);
		noContentsDescription.setText(description);
		noContentsButton.setText(button);
		noContentsButton.setOnClickListener(buttonListener);
		noContentsImage.setImageResource(imageId);
		setNoContentsVisible(true);
	}
	
	private void setNoContentsVisible(boolean visible) {
		if (visible) {
			noContentsLayout.setVisibility(View.VISIBLE);
		} else {
			noContentsLayout.setVisibility(View.GONE);
		}
		if(visible) {
			setErrorVisible(false);
			setRecyclerVisible(false);
			setLoadingVisible(false);
		}
	}
	
	/**
	 * Showing the list hides error, no-contents and the spinner; hiding it touches nothing else.
	 */
	protected final void setRecyclerVisible(boolean visible) {
		if (visible) {
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.GONE);
		}
		if(visible) {
			setErrorVisible(false);
			setNoContentsVisible(false);
			setLoadingVisible(false);
		}
	}
	
	/**
	 * Setting the same adapter again makes the RecyclerView drop and rebind every row, e.g. after
	 * a layout change.
	 */
	protected final void refreshList() {
		if (recyclerView != null){
			RecyclerView.Adapter adapter = recyclerView.getAdapter();
			recyclerView.invalidate();
			recyclerView.setAdapter(adapter);
		}
	}
	
	/**
	 * Sends the event with one SECTION parameter, the analytics Section mapped from getSection().
	 */
	protected final void trackEvent(EventType event) {
		WeakHashMap<String, String> params = new WeakHashMap<String, String>();
		params.put("SECTION", Section.fromMyTVType(getSection()).name());
		AnalyticsTracker.trackEvent(getActivity(), event, params);
	}
	
	protected final void trackItemDetail(VoDItem item) {
		// A null item sends nothing.
		if (item == null) {
			return;
		}
		// Store parameters
		WeakHashMap<String, String> params = new WeakHashMap<String, String>();
		// Section
		params.put("SECTION", Section.fromMyTVType(getSection()).name());
		// Track content parameters
		AnalyticsTracker.addContentParams(item, params, ContentAction.UNKNOWN);
		// Track event
		AnalyticsTracker.trackEvent(getActivity(), EventName.BROWSE_MYTV_DETAIL, params);
	}
	
	protected abstract ContentState getSection();
}
