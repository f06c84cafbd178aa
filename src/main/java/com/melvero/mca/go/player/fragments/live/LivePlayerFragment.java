/*
 * Builds the live screen from its layout, wires the play button, live badge, quality text and time
 * bar, and sends each user action to the Chromecast presenter when it reports casting, otherwise
 * to the local presenter. Both presenters are created in onCreate around one shared
 * LivePlaybackState, tracker and database, so a position either one sets is what showProgress
 * draws. They and the fragment are on the event bus only from onStart to onStop. The start
 * position is read from the arguments in onActivityCreated, and the presenters call back through
 * the LivePlayerView methods to show spinner, errors, play state, quality, badge and time bar.
 */
package com.melvero.mca.go.player.fragments.live;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.mca.go.player.bus.events.ui.QualityItemClickEvent;
import com.melvero.mca.go.player.events.PlaybackControlsProgressEvent;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.player.fragments.BasePlayerFragment;
import com.melvero.mca.go.player.fragments.live.presenter.ChromecastLivePresenter;
import com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenter;
import com.melvero.mca.go.player.fragments.live.presenter.RefreshTimer;
import com.melvero.mca.go.player.fragments.live.tracking.PlayerEventTracker;
import com.melvero.mca.go.player.helper.LiveTimeHelper;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import sv.movistar.go.R;

/**
 * The live player screen: plays a channel on the device through its presenter, from live or from
 * a time-shift date, with the play/pause, live badge, time bar and quality of the channel; while a
 * Cast session is connected, the channel plays on the cast device through the Chromecast presenter.
 */
public class LivePlayerFragment extends BasePlayerFragment implements LivePlayerView {
    /**
     * Argument keys written by newInstance; onActivityCreated reads the channel id and the offset
     * back.
     */
    static final String CHANNEL_ID = "channelId";
    static final String TRACK_ID = "trackID";
    static final String UX_REFERENCE = "uxReference";
    static final String OFFSET = "offset";

    /** What the screen is doing, as the presenter asks it. */
    public static final class PlayerState {
        /**
         * inBackground is true from onStop until the next onResume; seeking is true while the user
         * holds the time bar's thumb.
         */
        boolean inBackground;
        boolean seeking;

        public boolean isInBackground() {
            return inBackground;
        }

        public boolean isSeeking() {
            return seeking;
        }
    }

    public final PlayerState playerState = new PlayerState();
    /**
     * Created in onCreate; whichever reports isCasting at the moment of an action takes it, the
     * local one otherwise.
     */
    LivePlayerPresenter presenter;
    ChromecastLivePresenter castPresenter;
    LivePlaybackState playbackState;
    private RelativeLayout videoContainer;
    private View controls;
    private View spinner;
    private TextView errorText;
    private TextView liveBadge;
    private TextView qualityText;
    private SeekBar seekBar;
    private ImageButton playButton;
    /**
     * Null while no mobile-data dialog is open; each of its buttons and hideNetworkDialog set it
     * back to null.
     */
    private AlertDialog networkDialog;
    /**
     * Until setPlayerMode changes it, the time bar can never be enabled, since setProgressEnabled
     * allows it only in LIVE_ADVANCED_TV.
     */
    private PlayerMode playerMode = PlayerMode.LIVE;
    /** The channel's streams, as the presenter offers them. */
    private List<Video> qualities;

    /**
     * An offset of 0 starts at live; a positive offset starts that many seconds back from now.
     */
    public static LivePlayerFragment newInstance(long channelId, String trackId, String uxReference, long offset) {
        final Bundle args = new Bundle();
        args.putLong(CHANNEL_ID, channelId);
        args.putString(TRACK_ID, trackId);
        args.putString(UX_REFERENCE, uxReference);
        args.putLong(OFFSET, offset);
        final LivePlayerFragment fragment = new LivePlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playbackState = new LivePlaybackState();
        final PlayerEventTracker tracker = new PlayerEventTracker(appContext);
        final CacheDatabase database = new CacheDatabase(appContext);
        presenter = new LivePlayerPresenter(this, playbackState, tracker, new RefreshTimer(), database, true);
        // Same playbackState object as the local presenter, so both read and write one channel and
        // position.
        castPresenter = new ChromecastLivePresenter(this, playbackState, tracker, database, DeviceUtils.isTablet(appContext));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_player_live, container, false);
        videoContainer = view.findViewById(R.id.live_player);
        controls = view.findViewById(R.id.player_user_interface);
        spinner = view.findViewById(R.id.progress_bar_cover_live);
        errorText = view.findViewById(R.id.text_description_player_error);
        liveBadge = view.findViewById(R.id.live_stream_indicator);
        qualityText = view.findViewById(R.id.player_controls_quality_text);
        seekBar = view.findViewById(R.id.live_stream_seek_bar);
        playButton = view.findViewById(R.id.player_controls_center_button);
        // Casting is checked on every click, so a session that starts mid-play moves the toggle to
        // the cast device.
        playButton.setOnClickListener(v -> {
            if (castPresenter.isCasting()) {
                castPresenter.togglePlayback();
            } else {
                presenter.togglePlayback();
            }
        });
        liveBadge.setOnClickListener(v -> seekToLive());
        qualityText.setOnClickListener(v -> showQualities(qualities));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                playerState.seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                playerState.seeking = false;
                // the bar spans the player's window, its end is now
                final long position = LiveTimeHelper.nowInSeconds() - (bar.getMax() - bar.getProgress());
                if (castPresenter.isCasting()) {
                    castPresenter.updatePosition(position);
                } else {
                    presenter.updatePlaybackPosition(position);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // the offset: seconds since the start of the programme to restart; the presenters take the date
        final long offset = getArguments().getLong(OFFSET);
        // Example: offset 900 at now 1,000,000 gives date 999,100; an offset of 0 or less gives -1
        // with the flag false.
        final long date = offset > 0 ? LiveTimeHelper.nowInSeconds() - offset : -1;
        final long channelId = getArguments().getLong(CHANNEL_ID);
        // Only the presenter chosen here gets the channel and starts playback.
        if (castPresenter.isCasting()) {
            castPresenter.initChannel(channelId);
            castPresenter.onPlaybackChanged(offset > 0, date);
        } else {
            presenter.initChannel(channelId);
            presenter.onPlaybackChanged(offset > 0, date);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same object is registered twice, so each register here is
        // paired with an unregister in onStop.
        EventBus.getDefault().register(presenter);
        EventBus.getDefault().register(castPresenter);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter runs its resume while isInBackground still reports true; the flag clears
        // only afterwards.
        presenter.onResumeFromBackground();
        playerState.inBackground = false;
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Set before unregistering, so the presenters can see the background state during the last
        // events they take.
        playerState.inBackground = true;
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(castPresenter);
        EventBus.getDefault().unregister(presenter);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Only the local presenter is released here.
        release();
        super.onDestroy();
    }

    /** The refresh timer's tick. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressTick(PlaybackControlsProgressEvent event) {
        // The tick arrives on the main thread and moves only the local presenter's progress.
        presenter.updateProgress();
    }

    @Override
    public RelativeLayout getVideoContainer() {
        // Null until onCreateView has run.
        return videoContainer;
    }

    @Override
    public void closePlayer() {
        // Playback stops before the base class hands the screen back to the activity.
        presenter.stop();
        super.closePlayer();
    }

    @Override
    public void release() {
        presenter.release();
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (controls != null) {
            controls.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showControls() {
        setControlsVisible(true);
    }

    /** The controls of a playing player: a previous error is gone. */
    public void showPlayerControls() {
        // These view methods expect onCreateView to have run; only setControlsVisible checks its
        // view for null.
        errorText.setVisibility(View.GONE);
        setControlsVisible(true);
        playButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void showPausedState() {
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void showSpinner() {
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSpinner() {
        spinner.setVisibility(View.GONE);
    }

    public void setBufferingVisible() {
        // setBufferingVisible, hideBuffering, setLoadingVisible and showSpinner all drive the same
        // spinner, so any hide clears what another showed.
        spinner.setVisibility(View.VISIBLE);
    }

    public void hideBuffering() {
        spinner.setVisibility(View.GONE);
    }

    public void setLoadingVisible(boolean visible) {
        spinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showErrorMessage(int messageResId) {
        // The spinner is hidden first so it never covers the message.
        hideSpinner();
        errorText.setText(messageResId);
        errorText.setVisibility(View.VISIBLE);
    }

    public void setPlayerUiVisible(boolean visible, boolean animate) {
        // animate has no effect here.
        setControlsVisible(visible);
    }

    @Override
    public void setPlayerUiVisible(boolean visible) {
        setPlayerUiVisible(visible, false);
    }

    /** While locked, the cast device's controls are the only ones shown. */
    @Override
    public void setControlsLocked(boolean locked) {
        // setProgressEnabled writes the same enabled state, so whichever of the two runs last
        // decides.
        seekBar.setEnabled(!locked);
    }

    @Override
    public void setPlaybackSource(LivePlaybackState state) {
        // Passing true means no buffering is shown for the new source before the bar is updated.
        setPlaybackSourceAndFlag(state, true);
        showProgress(state);
    }

    @Override
    public void seekToLive() {
        if (castPresenter.isCasting()) {
            // On the cast device live is reached by seeking to the current time.
            castPresenter.updatePosition(LiveTimeHelper.nowInSeconds());
        } else {
            presenter.seekToLive();
        }
    }

    @Override
    public void setPlaying(boolean playing, boolean remote) {
        // The same controls show whether remote or local.
        if (playing) {
            showPlayerControls();
        } else {
            showPausedState();
        }
    }

    @Override
    public void updateVolume(double volume) {
        // The volume (0 to 1) becomes a percentage, e.g. 0.456 gives "46".
        playButton.setContentDescription(String.valueOf(Math.round(volume * 100)));
    }

    public void setProgressEnabled(boolean enabled) {
        // Example: enabled true while the mode is LIVE still leaves the bar disabled.
        seekBar.setEnabled(enabled && playerMode == PlayerMode.LIVE_ADVANCED_TV);
    }

    public void updateLiveBadge(boolean behindLive) {
        liveBadge.setEnabled(behindLive);
    }

    public void setPlayerMode(PlayerMode mode) {
        playerMode = mode;
        // INVISIBLE keeps the bar's space in the layout, so the controls around it do not move.
        seekBar.setVisibility(mode == PlayerMode.LIVE_ADVANCED_TV ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows the programme, channel and position of the state. */
    public void setPlaybackSourceAndFlag(LivePlaybackState state, boolean playing) {
        if (state.channel != null && getActivity() != null) {
            // The programme's name when one is known, otherwise the channel title; a detached
            // fragment sets nothing.
            getActivity().setTitle(state.program != null ? state.program.name : state.channel.getTitle());
        }
        if (!playing) {
            // Buffering shown here is not hidden by this method; the spinner stays until a hide
            // call.
            setBufferingVisible();
        }
    }

    /** Shows the position of the state on the time bar, which spans the player's window. */
    public void showProgress(LivePlaybackState state) {
        // The inverse of the drag formula: duration 7200, position 999,400, now 1,000,000 gives
        // 7200 − 600 = 6600; a duration of 0 or less leaves the bar as it is.
        if (state.duration > 0) {
            seekBar.setMax((int) state.duration);
            seekBar.setProgress((int) (state.duration - (LiveTimeHelper.nowInSeconds() - state.getPositionSeconds())));
        }
    }

    public void showMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onVideoSelected(int index, List<Video> videos) {
        // An index outside the list leaves the label as it was.
        if (index >= 0 && index < videos.size()) {
            qualityText.setText(videos.get(index).getQuality().name());
        }
    }

    public void setVideoQualities(List<Video> videos, int selectedIndex) {
        // The quality text's click lists these, not the base class's own list.
        qualities = videos;
        onVideoSelected(selectedIndex, videos);
    }

    /** The channel's quality picked is posted for the presenter. */
    @Override
    protected Object qualityEvent(String name, Video video) {
        // Replaces the base class's event, so the pick is posted as a QualityItemClickEvent
        // carrying the stream's full long id.
        return new QualityItemClickEvent(name, video.getId());
    }

    /** Asks before playing on mobile data: OK plays the channel, cancel leaves the player. */
    public void showNetworkDialog(final LivePlayerPresenter livePresenter) {
        // An open dialog is not stacked with a second one.
        if (getActivity() == null || isNetworkDialogVisible()) {
            return;
        }
        networkDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.player_mobile_data_warning)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Marking the dialog as shown on the presenter comes before play, which takes
                    // the shared state's channel id (-1 when it has no channel).
                    livePresenter.networkDialogShown = true;
                    livePresenter.dismissNetworkDialog();
                    networkDialog = null;
                    livePresenter.play(playbackState.getChannelId());
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    networkDialog = null;
                    // closePlayer also stops the local presenter's playback.
                    closePlayer();
                })
                .show();
    }

    public boolean isNetworkDialogVisible() {
        return networkDialog != null && networkDialog.isShowing();
    }

    public void hideNetworkDialog() {
        // Expects an open dialog; check isNetworkDialogVisible first, as a null dialog throws
        // here.
        networkDialog.dismiss();
        networkDialog = null;
    }
}
