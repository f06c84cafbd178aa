/*
 * Shows the user's finished recordings as a list paged in blocks of 100. On start it fills the
 * list from the PVR cache at once. When the last server load is older than the PVR manager's
 * timeout, it also signs in and fetches page 0 from the server. RecordingsLoadCallback and
 * RecordingsPageCallback then refill the adapter from the cache and set lastPage. Scrolling to the
 * end asks for the next block through onRequestNextPage while pages remain. currentPage, lastPage
 * and lastLoadTime are shared with those callbacks.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.mycontents.adapters.RecordingsAdapter;
import com.melvero.mca.go.mycontents.adapters.RecordingsAdapterListener;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.pvr.PVRManager;
import com.melvero.mca.gvpclient.pvr.RecordingActionTask;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.List;

import sv.movistar.go.R;

public class FinishedRecordingsFragment extends MyTVBaseFragment implements RecordingsAdapterListener
{
  private static final String TAG = "c";

  /** Adapter for the RecyclerView */
  RecordingsAdapter adapter;
  /** Offset of the current page */
  int currentPage;
  /** Time when the fragment was last loaded */
  long lastLoadTime;
  /** Offset of the last page */
  int lastPage;

  public FinishedRecordingsFragment()
  {
    super();
    currentPage = 0;
    // -1 means no server count is known yet, which keeps onRequestNextPage from loading anything.
    lastPage = -1;
    // Zero makes the first onActivityCreated treat the cache as stale.
    lastLoadTime = 0L;
  }

  public static FinishedRecordingsFragment newInstance()
  {
    FinishedRecordingsFragment finishedRecordingsFragment = new FinishedRecordingsFragment();
    Bundle arguments = new Bundle();
    // The base fragment reads this id to tag the list view.
    arguments.putInt("my_tv_type", ContentState.FINISHED_RECORDINGS.id);
    finishedRecordingsFragment.setArguments(arguments);
    return finishedRecordingsFragment;
  }

  /**
   * Fragment created, initialize the adapter
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Determine the cover size
    boolean isTablet = DeviceUtils.isTablet(getActivity());
    int columnWidth = DeviceUtils.getColumnWidth(isTablet, getActivity());
    // Cover height follows a 0.68 width-to-height ratio, e.g. a 340-pixel column gets 500-pixel
    // covers.
    int columnHeight = (int)(columnWidth / 0.68);
    // Create the adapter for the RecyclerView
    adapter = new RecordingsAdapter(getActivity().getApplicationContext(), columnWidth, columnHeight);
    // Recording actions from list rows come back to onRecordingAction.
    adapter.listener = this;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    RecordingsAdapter.updateLayout(getActivity());
  }

  /**
   * View created, pass it to the base class
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return createView(inflater, container, adapter);
  }

  /**
   * Activity has been created, load first page
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    // Milliseconds
    long cacheTimeout = (PVRManager.getInstance(getActivity()).cacheTimeout / 1000) * 1000;
    // The cache counts as stale once the time since the last server load reaches the timeout,
    // which is truncated to whole seconds: a 90500 ms timeout becomes 90000 ms.
    boolean refresh = (System.currentTimeMillis() - lastLoadTime >= cacheTimeout);

    // The cached first page is shown right away, whether or not a server load follows.
    List<PVRRecordingSchedule> recordings = fetchPage(0);

    if (recordings == null || recordings.isEmpty()) {
      showNoRecordings();
    }
    else {
      setRecyclerVisible(true);
    }
	 
    if(refresh) {
      loadPage(0);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    RecordingsAdapter.updateLayout(getActivity());
    refreshList();
  }

  /**
   * Reads block offset of finished recordings from the PVR cache, 100 at a time starting at offset
   * × 100 (block 2 covers items 200 to 299). Block 0 replaces the adapter contents and later
   * blocks are appended. A null result leaves the adapter as it was, yet currentPage still moves
   * to offset.
   */
  List<PVRRecordingSchedule> fetchPage(int offset)
  {
    // Load recordings for current page
    PVRManager storageService = PVRManager.getInstance(getActivity());
    List<PVRRecordingSchedule> pageData = storageService.getCachedRecordings(PVRRecordingStateType.FINISHED, 100, offset * 100);
    if (pageData != null) {
      if (offset == 0) {
        adapter.setItems(pageData);
      } else {
        adapter.addItems(pageData);
      }
    }
    currentPage = offset;
    
    return pageData;
  }

  private void loadPage(int offset)
  {
    setLoadingVisible(true);
    // A reload from block 0 stamps the load time and clears lastPage until the response brings a
    // new count.
    if (offset == 0) {
      lastLoadTime = System.currentTimeMillis();
      lastPage = -1;
    }
    // Loading continues in RecordingsLoadCallback once the trusted-device sign-in ends.
    GVPClient.signInTrustedDevice(getActivity(), new RecordingsLoadCallback(this, offset));
  }

  @Override
  public final void onRecordingAction(final RecordingsAdapter adapter, PVRRecordingSchedule recording)
  {
    // The row's action runs as a RecordingActionTask after sign-in, and its result goes to
    // RecordingActionCallback.
    setLoadingVisible(true);
    PVRManager storageService = PVRManager.getInstance(getActivity());
    RecordingActionCallback listener = new RecordingActionCallback(this, adapter, recording);
    GVPClient.signInTrustedDevice(storageService.context, new RecordingActionTask(storageService, listener, recording));
  }

  final void showNoRecordings()
  {
    showNoContents(R.string.mytv_no_content_finished_recordings_title, R.string.mytv_no_content_finished_recordings_description, R.string.mytv_no_content_finished_recordings_button, new NoRecordingsClickListener(this), R.drawable.ic_mytv_finished_recordings);
  }
  
	/**
	 * What to do on error
	 */
  @Override
  protected final void onRetry()
  {
    showError(new RetryClickListener(this));
  }

  /**
   * What to do on scroll reaches the page end
   */
  @Override
  protected final void onRequestNextPage()
  {
    int nextPage = currentPage+1;
    // While lastPage is -1 during a reload nothing loads; with currentPage 0 and lastPage 2, block
    // 1 loads.
    if(nextPage <= lastPage) {
      loadPage(nextPage);
      trackEvent(EventName.BROWSE_MYTV_MORE_INFO);
    }
  }

  @Override
  protected final ContentState getSection()
  {
    return ContentState.FINISHED_RECORDINGS;
  }
}
