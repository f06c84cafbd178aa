/*
 * My TV page for one user list, fed by UserTagCache rather than by its own requests. The list type
 * comes from the "my_tv_type" argument. The page registers with the cache once its activity exists
 * and unregisters when its view is destroyed; in between, the cache calls onList, onReset and
 * onLoadStart. Those three check getView, so a call after the view is gone changes nothing.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.mycontents.adapters.UserTagItemsAdapter;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.cache.callback.ListCallback;
import com.melvero.mca.go.mycontents.model.ContentState;

import java.util.List;

import sv.movistar.go.R;

/**
 * A My TV page of one of the user's lists (watched, wishlist, follow, transactional) from the user
 * tag cache; each row opens its detail.
 */
public class UserTagListFragment extends MyTVBaseFragment implements ListCallback {

	UserTagCache userTagCache;
	ContentState listType;
	final UserTagItemsAdapter adapter = new UserTagItemsAdapter();
	/** The cache's key of this page, -1 while not registered. */
	private int callbackKey = -1;

	public static UserTagListFragment newInstance(ContentState listType) {
		UserTagListFragment fragment = new UserTagListFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("my_tv_type", listType.id);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments give id -1, which fromId maps to UNKNOWN, as it does any id it doesn't
		// know.
		listType = ContentState.fromId(getArguments() == null ? -1 : getArguments().getInt("my_tv_type"));
		userTagCache = UserTagCache.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setLoadingVisible(true);
		// The returned key is kept for unregistering. The spinner stays until a callback replaces
		// it.
		callbackKey = userTagCache.registerCallback(this);
	}

	@Override
	public void onDestroyView() {
		// The -1 check keeps unregistering to once per registration. The key is reset afterwards
		// so that a later view registers anew.
		if (callbackKey != -1) {
			userTagCache.unregisterCallback(callbackKey);
			callbackKey = -1;
		}
		super.onDestroyView();
	}

	@Override
	public ContentState getListType() {
		return listType;
	}

	@Override
	public void onList(ContentState type, List<?> list) {
		if (getView() == null) {
			return;
		}
		adapter.setItems(list);
		// An empty list shows the no-content state, titled for this list type, with a
		// HomeClickListener on its button.
		if (list.isEmpty()) {
			showNoContents(noContentsTitle(), R.string.mytv_no_content_description, R.string.mytv_no_content_button, new HomeClickListener(this), R.drawable.ic_mytv_list);
		} else {
			setRecyclerVisible(true);
		}
	}

	@Override
	public void onReset() {
		if (getView() != null) {
			// Passing null empties the adapter, so the old rows don't show while the list is
			// fetched again.
			adapter.setItems(null);
			setLoadingVisible(true);
		}
	}

	@Override
	public void onLoadStart(ContentState type) {
		if (getView() != null) {
			// Under ListCallback this call means the load failed, so the error state shows with a
			// reload link.
			onRetry();
		}
	}

	/** The whole list comes at once: there is no next page. */
	@Override
	protected void onRequestNextPage() {
	}

	@Override
	protected void onRetry() {
		showError(new ReloadClickListener(this));
	}

	@Override
	protected ContentState getSection() {
		return listType;
	}

	private int noContentsTitle() {
		// WATCHED, WISHLIST and FOLLOW have their own titles. Any other type, TRANSACTIONAL or
		// UNKNOWN alike, gets the transactional title.
		switch (listType) {
		case WATCHED:
			return R.string.mytv_no_content_watched_title;
		case WISHLIST:
			return R.string.mytv_no_content_wishlist_title;
		case FOLLOW:
			return R.string.mytv_no_content_follow_title;
		default:
			return R.string.mytv_no_content_transactional_title;
		}
	}
}
