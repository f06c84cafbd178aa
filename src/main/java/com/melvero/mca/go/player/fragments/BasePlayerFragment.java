package com.melvero.mca.go.player.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.MediaRouteButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.player.events.model.playbackcontrol.OnClickQualityActionItemEvent;
import com.melvero.mca.go.player.ui.VoDPlayerView;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import sv.movistar.go.R;

/**
 * A player screen: it plays into its video container until it is closed or released. The VoD
 * screen hands its player view to {@link #setupPlayerView}; the controls, loading and error shown
 * there are driven from here.
 */
public abstract class BasePlayerFragment extends Fragment {
    /** Controls hide after this long (ms) without a touch. */
    static final long HIDE_CONTROLS_DELAY = 5000L;

    /** The application context, kept past the activity. */
    public Context appContext;
    /** The error shown over the player. */
    protected ErrorView errorView = new ErrorView(null);
    protected boolean controlsVisible = true;
    /** While locked, the controls stay as they are when the system UI comes back. */
    protected boolean controlsLocked;
    private VoDPlayerView playerView;
    private final Handler hideHandler = new Handler();
    private final Runnable hideRunnable = this::hideControls;
    private List<? extends Video> qualities;
    /** The first-time cast overlay shown over the player's cast button. */
    public IntroductoryOverlay introOverlay;
    /** The player's controls, as far as the screen reaches them. */
    public final Controls controls = new Controls();

    /** The controls of the player's layout. */
    public final class Controls {
        /** The cast button of the layout, or null when it has none. */
        public MediaRouteButton getMediaRouteButton() {
            final View view = getView();
            return view != null ? (MediaRouteButton) view.findViewById(R.id.media_route_button) : null;
        }
    }

    /** The error text over the player. */
    public static final class ErrorView {
        final TextView text;

        ErrorView(TextView text) {
            this.text = text;
        }

        public boolean isDisplayed() {
            return text != null && text.getVisibility() == View.VISIBLE;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
    }

    /** The layout the player engine draws its surface into. */
    public RelativeLayout getVideoContainer() {
        return playerView != null ? playerView.videoContainer : null;
    }

    /** Stops playback and leaves the player screen: the app's activity closes it onto the screen under it. */
    public void closePlayer() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closePlayer();
        } else if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    /** Frees the player. */
    public void release() {
    }

    protected final void setupPlayerView(VoDPlayerView view, ViewGroup parent) {
        playerView = view;
        errorView = new ErrorView(view.errorText);
        view.qualityButton.setOnClickListener(v -> showQualities(qualities));
    }

    public void showError(String message) {
        hideLoading();
        if (playerView != null) {
            playerView.errorText.setText(message);
            playerView.errorText.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideError() {
        if (playerView != null) {
            playerView.errorText.setVisibility(View.GONE);
        }
    }

    protected final void showLoading() {
        if (playerView != null) {
            playerView.loading.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideLoading() {
        if (playerView != null) {
            playerView.loading.setVisibility(View.GONE);
        }
    }

    /** Shows the controls; locally they hide again after a while, on a cast device they stay. */
    protected final void showControls(boolean remote) {
        controlsVisible = true;
        if (playerView != null) {
            playerView.controls.setVisibility(View.VISIBLE);
        }
        hideHandler.removeCallbacks(hideRunnable);
        if (!remote) {
            resetHideControlsTimer();
        }
    }

    protected final void hideControls() {
        controlsVisible = false;
        hideHandler.removeCallbacks(hideRunnable);
        if (playerView != null) {
            playerView.controls.setVisibility(View.GONE);
        }
    }

    protected final void showUi() {
        showControls(true);
    }

    protected final void resetHideControlsTimer() {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, HIDE_CONTROLS_DELAY);
    }

    /** Back to full screen once the controls are shown. */
    protected final void restoreImmersiveMode() {
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** The local controls: seek bar and quality enabled. */
    protected final void initLocalControls() {
        if (playerView != null) {
            playerView.seekBar.setEnabled(true);
            playerView.qualityButton.setEnabled(qualities != null && qualities.size() > 1);
        }
    }

    protected final void updateVolumeIcon(boolean muted) {
        if (playerView != null) {
            playerView.volumeButton.setImageResource(muted ? android.R.drawable.ic_lock_silent_mode
                    : android.R.drawable.ic_lock_silent_mode_off);
        }
    }

    protected final void updateQualityLabel(String quality) {
        if (playerView != null) {
            playerView.qualityButton.setText(quality);
        }
    }

    protected final void setQualityOptions(List<? extends Video> videos, int selectedIndex) {
        qualities = videos;
        selectQuality(selectedIndex, videos);
    }

    protected final void selectQuality(int index, List<? extends Video> videos) {
        if (index >= 0 && index < videos.size()) {
            updateQualityLabel(videos.get(index).getQuality().name());
        }
    }

    /** Lists the qualities; the one picked is posted for the player. */
    protected final void showQualities(final List<? extends Video> videos) {
        if (getActivity() == null || videos == null || videos.isEmpty()) {
            return;
        }
        final String[] names = new String[videos.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = videos.get(i).getQuality().name();
        }
        new android.app.AlertDialog.Builder(getActivity()).setItems(names, (dialog, which) -> EventBus.getDefault()
                .post(qualityEvent(names[which], videos.get(which)))).show();
    }

    /** The event that tells the player of the quality picked. */
    protected Object qualityEvent(String name, Video video) {
        return new OnClickQualityActionItemEvent(name, (int) video.getId());
    }

    /** The screen is in front again. */
    public void onResumed() {
    }

    /** The app went to (false) or came back from (true) the background. */
    public void onForegroundChanged(boolean foreground) {
    }

    /** The host asks to stop the playback. */
    public void onPlaybackStopRequested() {
    }

    public boolean isMuted() {
        return false;
    }

    /** Plays the content again from the server's data. */
    public void reloadContent() {
    }

    /** The cast device started other content (its title, id and type). */
    public void onUpdatePlayerWithNewContent(String title, int id, String type) {
    }
}
