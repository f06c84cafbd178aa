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
 * Player contract driven by PlayerOperationThread. isDrmInitialized decides the DRM_PREPARE
 * result, releaseDrm and stopPlayback run on the worker thread with exceptions swallowed, and
 * onAppPaused and onAppResumed come from lifecycle callbacks.
 */
public interface PlayerController extends PlayerEventListener {

	long getBitrate();
	long getDuration();
	long getPosition();
	
	int getCurrentTrackIndex();
	
	List<TrackInfo> getTracks();
	List<TrackInfo> getSubtitleTracks();	
	
	boolean isBuffering();
	boolean isDrmInitialized();
	boolean isLive();
	boolean isPrepared();
	
	boolean load(Context context, String licenseUrl, String contentUrl, ContentInfo contentInfo, PlaybackOptions options, ContentSource source);

	void clearCache();	
	void dispose();
	void open(String licenseUrl, ContentInfo contentInfo, long totalDuration, long playbackDuration, long playbackOffset) throws IOException;
	void onAppPaused();
	void onAppResumed();
	void pause();
	void release();
	void reset();
	void releaseDrm();
	void setAudioLanguage(String language);
	void setBitrate(int bitrate);
	void setBufferSize(int bufferSize);
	void setDataSource(String contentUrl);
	void setDisplay(SurfaceView surfaceView, SurfaceHolder surfaceHolder);
	void setDrmCallback(DrmCallback listener);
	void setPlaybackListener(PlaybackEvent listener);
	void setSubtitleIndex(int index);
	void setSubtitleUrl(String subtitleUrl);
	void setVideoSize(int width, int height);
	void start();
	long seekTo(long position);
	void stopPlayback();
	
}
