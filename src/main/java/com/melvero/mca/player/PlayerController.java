/*
 * Full control surface of a media player, combining the event callbacks of PlayerEventListener
 * with loading, DRM release, track selection, seeking and display setup. PlaybackController holds
 * an implementation as mediaPlayer, which PlayerOperationThread and PlayerLifecycleCallbacks call
 * into.
 */
package com.melvero.mca.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melvero.mca.core.config.PlaybackOptions;
import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.track.model.ContentInfo;
import com.melvero.mca.track.model.ContentSource;

import java.io.IOException;
import java.util.List;

/**
 * Player contract driven by PlayerOperationThread. isReleased decides the DRM_PREPARE
 * result, releaseDrm and stopPlayback run on the worker thread with exceptions swallowed, and
 * onAppPaused and onAppResumed come from lifecycle callbacks.
 */
public interface PlayerController extends PlayerEventListener {

	long getLiveWindow();
	long getCurrentPosition();
	long getDuration();
	
	int getSubtitleTrackCount();
	
	List<TrackInfo> getTracks();
	List<TrackInfo> getSubtitleTracks();	
	
	boolean isPaused();
	boolean isReleased();
	boolean isLive();
	boolean isPlaying();
	
	boolean load(Context context, String customData, String licenseUrl, ContentInfo contentInfo, PlaybackOptions options, ContentSource source);

	void play();	
	void selectDefaultAudioTrack();
	void open(String contentUrl, ContentInfo contentInfo, long rangeStart, long rangeEnd, long rangeOffset) throws IOException;
	/**
	 * PlayerLifecycleCallbacks calls onAppPaused and onAppResumed only for its own activity and
	 * only after the controller's drmInitialized flag is set; onAppResumed also needs a preceding
	 * pause.
	 */
	void onAppPaused();
	void onAppResumed();
	void resumePlayback();
	void suspendPlayback();
	void pause();
	/**
	 * Exceptions thrown here are caught on the worker, and a DRM_RELEASE message still follows, so
	 * onDrmReleased fires even after a failed release.
	 */
	void releaseDrm();
	void setUserToken(String userToken);
	void selectAudioTrack(int track);
	void selectSubtitleTrack(int track);
	void setExternalSubtitles(String path);
	void setDisplay(SurfaceView surfaceView, SurfaceHolder surfaceHolder);
	void setDrmCallback(DrmCallback listener);
	void setPlaybackListener(PlaybackEvent listener);
	void turnOffSubtitles(int track);
	void setDeviceId(String deviceId);
	void setVideoSize(int width, int height);
	void start();
	long seekTo(long position);
	void stopPlayback();
	
}
