/*
 * Controls live channel playback on a cast receiver and mirrors its state in a LivePlayerView.
 * Channel and current program come from the guide cache into the shared LivePlaybackState, which
 * buildCastMediaInfo turns into live MediaInfo that playInCC loads on the CastManager. EventBus
 * events drive both directions: CCNewContentEvent and CCPlayContentEvent start loads, while
 * progress, buffering, pause and volume events update the view. The cast manager is obtained only
 * when an activity exists and the app config enables casting, so each receiver call here first
 * checks it for null.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.cast.CastMessagesKt;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.player.events.remote.cast.CCNewContentEvent;
import com.melvero.mca.go.player.events.cast.CCPlayContentEvent;
import com.melvero.mca.go.player.events.model.cast.OnCastProgressEvent;
import com.melvero.mca.go.player.events.remote.cast.CastVolumeChangedEvent;
import com.melvero.mca.go.player.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.fragments.live.LivePlayerView;
import com.melvero.mca.go.player.fragments.live.LivePlaybackState;
import com.melvero.mca.go.player.fragments.live.dialog.PlayDialogCallback;
import com.melvero.mca.go.player.fragments.live.tracking.PlayerEventTracker;
import com.melvero.mca.go.player.util.PlayerDialogs;
import com.melvero.mca.go.player.util.PlayerPosition;
import com.melvero.mca.go.logging.remote.AnalyticsLogger;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Presenter for live playback on a Chromecast session.
 */
public class ChromecastLivePresenter implements ChromecastPlayerContract {
	
	private static final String TAG = "l";

	/**
	 * Null until initCastSession finds an activity and casting enabled; once set, it is kept
	 * across later init calls.
	 */
	protected CastManager castSession;
	protected Uri imageUri;
	protected Uri lastImageUri;

	private final LivePlayerView view;
	private final PlayerEventTracker eventTracker;
	private final boolean castEnabled;

	private final CacheDatabase guideDatabase;
	/**
	 * Shared playback state; the channel, program and position written here are what
	 * setPlaybackSource passes to the view.
	 */
	private final LivePlaybackState liveState;

	public ChromecastLivePresenter(final LivePlayerView view, final LivePlaybackState liveState,
								   final PlayerEventTracker eventTracker,
								   final CacheDatabase guideDatabase,
								   final boolean castEnabled) {
		this.view = view;
		this.eventTracker = eventTracker;
		this.castEnabled = castEnabled;
		this.guideDatabase = guideDatabase;
		this.liveState = liveState;
		this.initCastSession();

	}

	/**
	 * Called from the constructor and again from onPlaybackChanged, so a presenter built before
	 * its activity existed can still pick up the cast manager later.
	 */
	private void initCastSession() {
		if (this.view.getActivity() == null) {
			return;
		}
		if (AppConfig.getInstance().isChromecastEnabled(
				this.castEnabled)) {
			if(castSession == null) {
				this.castSession = CastManager.getInstance();
			}
		}
	}

	public final boolean isCasting() {
		// Only the connected flag decides this, while isRemotePlaying uses the session-active
		// check instead.
		return castSession != null && castSession.connected;
	}

	public final CastManager getCastSession() {
		return this.castSession;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCCNewContent(final CCNewContentEvent event) {
		// Channel and program are refreshed first so the view receives the new channel when
		// setPlaybackSource runs; that call also calls play on the receiver.
		this.initChannel(event.channelId);
		this.setPlaybackSource(liveState);
	}

	private void updateChannel(final long channelId) {
		final LiveChannel channel = this.guideDatabase.getLiveChannel(channelId);
		liveState.channel = channel;
	}

	@Override
	public final void loadProgram(final long channelId) {
		// The previously stored program is passed in together with the channel id, and whatever
		// the helper returns replaces it.
		final LiveSchedule program = LiveProgramHelper.getCurrentSchedule(channelId, liveState.program,
				this.guideDatabase);

		liveState.program = program;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCCPlayContent(final CCPlayContentEvent event) {
		final long channelId = liveState.getChannelId();
		this.setPlaybackSource(liveState);
		this.playInCC(channelId);
	}

	@Override
	public final void playInCC(final long channelId) {
		// The media is null when the guide cache lacks the channel or its current schedule; the
		// spinner is still shown, but nothing is loaded.
		final MediaInfo media = this.buildCastMediaInfo(channelId);
		this.view.showSpinner();
		final JSONObject customData = CastMessagesKt.formatLive();

		if (media != null && this.castSession != null) {
			// Loads from position 0 with the live custom data.
			this.castSession.load(media, 0, customData);
		}
	}

	@Override
	public final void showControls() {
		this.view.setControlsVisible(true);
	}

	private void seekCastPosition(final long position) {
		if (this.castSession != null) {
			// The target and the current position are in seconds, and the difference is scaled to
			// milliseconds. Differences under 30 seconds collapse to 0: target 100 and current 110
			// give -10000 ms and send 0, while target 200 and current 100 send 100000.
			long offset = position - PlayerPosition.getPosition();
			offset = offset * 1000;

			if (Math.abs(offset) < 30000) {
				offset = 0;
			}
			this.castSession.seekTo(offset);
		}
	}

	@Override
	public final void onPlaybackChanged(final boolean playbackFromLiveButton,
										final long resetPosition) {

		this.initCastSession();
		// If the receiver is already playing, playOrOpenCast decides between taking it over and
		// asking the user. Otherwise this channel is loaded and, unless resetPosition is -1,
		// seeked to that position.
		if (this.isCastPlaying()) {
			this.playOrOpenCast();
		} else {
			this.playInCC(liveState.getChannelId());
			if (resetPosition != -1L) {
				this.updatePosition(resetPosition);
			}
		}
	}

	@Override
	public final void initChannel(final long channelId) {
		// Writes channel and current program into liveState without touching the receiver.
		this.updateChannel(channelId);
		this.loadProgram(channelId);
	}

	public final void playOrOpenCast() {
		// If isPlayingContent accepts this channel id, playback is taken over locally. Otherwise, when
		// the receiver holds other media whose content id is not "-1", a dialog is shown. With no
		// media, or an id of "-1", a CCPlayContentEvent is posted, and onCCPlayContent loads this
		// channel.
		if (this.castSession != null) {
			if (this.castSession.isPlayingContent(
					String.valueOf(liveState.getChannelId()),
					MediaType.UNKNOWN)) {

				this.setPlaybackSource(liveState);
				LiveProgramHelper.notifyCastPlay(this.view.getActivity(),
						liveState.getChannelId(), this.eventTracker);
				this.view.hideSpinner();
				this.view.setControlsLocked(true);
			} else {
				final MediaInfo mediaInfo = this.castSession.getMediaInfo();

				if (mediaInfo != null && !mediaInfo.getContentId().equals("-1")) {
					PlayerDialogs.show(this.view.getActivity(),
							mediaInfo, new PlayDialogCallback());			
				} else {
					EventBus.getDefault().post(new CCPlayContentEvent());
				}
			}
		}
	}

	@Override
	public final void updatePosition(final long position) {
		// The position is stored even when no cast manager exists; only the seek needs one.
		liveState.setPositionSeconds(position);
		this.seekCastPosition(position);
	}

	@Override
	public final void setPlaybackSource(final LivePlaybackState dataSource) {
		// The view is updated unconditionally; the receiver is told to play only when a cast
		// manager exists.
		this.view.setPlaybackSource(dataSource);
		if(this.castSession != null) {
			this.castSession.play();
		}
	}

	private void logEvent(final EventName event) {
		final Activity activity = this.view.getActivity();
		if (activity != null) {
			AnalyticsTracker.trackEvent(activity.getApplicationContext(),
					event);
		}
	}

	@Override
	public final void resumeAtLive() {
		this.view.setControlsVisible(true);
		this.view.seekToLive();
	}

	@Override
	public final void onControlsTouched() {
		this.view.setControlsVisible(true);
	}

	@Override
	public final void showPlayerUi() {
		this.view.setPlayerUiVisible(true);
	}

	@Override
	public final void showVolumeControls() {
		final AudioManager manager = (AudioManager) this.view.getActivity().getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);
		if (manager != null) {
			manager.adjustSuggestedStreamVolume(
					AudioManager.ADJUST_SAME,
					AudioManager.USE_DEFAULT_STREAM_TYPE,
					AudioManager.FLAG_SHOW_UI);
		}
	}

	@Override
	public final void onPlayerStopped() {
		if (this.castSession != null) {
			this.castSession.stop();
		}
		// Stop events are logged and flushed whether or not a cast manager existed.
		this.stopTracking();
	}

	@Override
	public final void stopTracking() {
		this.eventTracker.logEvent(EventName.PLAYER_STOP);
		this.logEvent(EventName.BROWSE_CHROMECAST_PLAYER_STOP);
		AnalyticsLogger.flush();
	}

	@Override
	public final void togglePlayback() {
		// The view is flipped to the opposite state even when no cast manager exists, using the
		// receiver's playing flag as the current state.
		if (this.isCastPlaying()) {
			if (this.castSession != null) {
				this.castSession.pause();
			}
			this.logEvent(EventName.BROWSE_CHROMECAST_PLAYER_PAUSE);
			this.view.setPlaying(false, true);
		} else {
			if (this.castSession != null) {
				this.castSession.resume();
			}
			this.logEvent(EventName.BROWSE_CHROMECAST_PLAYER_RESUME);
			this.view.setPlaying(true, true);
		}
	}

	@Override
	public final void adjustCastVolume() {
		if (this.castSession != null) {
			this.castSession.adjustVolume();
		}
	}

	@Override
	public final boolean isRemotePlaying() {
		return this.castSession != null && this.castSession.isSessionActive();
	}

	@Override
	public final void restart() {
		// The position is reset to PlayerPosition's current value before the receiver seeks to 0.
		liveState.setPositionSeconds(PlayerPosition.getPosition());
		if (this.castSession != null) {
			this.castSession.seekTo(0);
		}
	}

	private boolean isCastPlaying() {
		return this.castSession != null && this.castSession.isPlaying();
	}

	private MediaInfo buildCastMediaInfo(final long channelId) {
		// Both lookups use the channelId argument, but the content id below comes from liveState,
		// which playOrOpenCast compares through isPlayingContent.
		final LiveChannel channel = this.guideDatabase.getLiveChannel(channelId);
		final LiveSchedule playingProgram = this.guideDatabase.getLiveSchedule(channelId);

		if (channel != null && playingProgram != null) {
			final MediaMetadata metadata = new MediaMetadata(
					MediaMetadata.MEDIA_TYPE_GENERIC);
			metadata.putString(MediaMetadata.KEY_SUBTITLE, playingProgram.name);
			metadata.putString(MediaMetadata.KEY_TITLE, channel.name);
			metadata.putInt("movieType", MovieType.UNKNOWN.value());

			final int width = DeviceUtils.getScreenWidth(view.getActivity());
			final String imageURL = playingProgram.videoFrameImageUrl;
			// lastImageUri keeps the latest frame image and is not cleared when a later program
			// has none.
			if (imageURL != null) {
				imageUri = Uri.parse(imageURL);
				metadata.addImage(new WebImage(imageUri));
				lastImageUri = imageUri;
				metadata.addImage(new WebImage(lastImageUri));
			}
			return new MediaInfo.Builder(
					String.valueOf(liveState.getChannelId()))
			.setContentType(LivePlayerView.CONTENT_TYPE)
			.setStreamType(MediaInfo.STREAM_TYPE_LIVE)
			.setMetadata(metadata).build();
		}

		return null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastProgressEvent(final OnCastProgressEvent event) {
		if (event == null) {
			return;
		}
		// Any non-null progress event just makes PlayerPosition recompute from liveState and the
		// view; the event's own data is not read.
		PlayerPosition.update(0, this.liveState, this.view);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastBuffering(final OnCastBufferingEvent event) {
		// Buffering shows the spinner; in this class only a pause event or playOrOpenCast hides it
		// again.
		this.view.showSpinner();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastPaused(final OnCastPausedEvent event) {
		this.view.hideSpinner();
		// A pause is reflected in the view without logging an analytics event, unlike
		// togglePlayback.
		this.view.setPlaying(false, true);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastVolumeChangedEvent(final CastVolumeChangedEvent event) {
		if (event == null) {
			return;
		}

		this.view.updateVolume(event.volume);
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onDestroy() {
	}

	@Override
	public final void onHidden() {
	}
}
