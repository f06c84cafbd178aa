/*
 * Receives DRM and player status callbacks for one PlaybackController and turns them into flag
 * changes, further player calls and UI notifications. A successful DRM init marks DRM ready and
 * runs updatePlayback, which queues preparation. onDrmPrepared then loads the player with the
 * selected source's DRM data, attaches the surface, and opens and starts the URL. onDrmStopped
 * marks the player prepared and applies the pending subtitle and audio choices again.
 */
package com.melvero.mca.player;

import com.melvero.mca.track.ErrorCode;
import com.melvero.mca.track.VideoSource;
import com.melvero.mca.track.model.ContentSource;
import com.melvero.mca.track.model.ErrorType;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * Listener that receives the DRM and player status callbacks
 */
final class PlayerStatusListener implements DrmCallback {
    final PlaybackController player;

    PlayerStatusListener(PlaybackController playerImpl) {
        this.player = playerImpl;
    }

    @Override
    public final void onPlaybackError() {
        if (this.player.uiDispatcher != null) {
            UiDispatcher dispatcher = this.player.uiDispatcher;
            dispatcher.postToUi(new PlaybackErrorRunnable(dispatcher));
        }
    }

    @Override
    public final void onDrmInitialized(boolean success) {
        if (success) {
            // The flag is set before updatePlayback so that its track selection calls can go
            // through.
            this.player.drmInitialized = true;
            this.player.updatePlayback();
            if (this.player.uiDispatcher != null) {
                UiDispatcher dispatcher = this.player.uiDispatcher;
                dispatcher.postToUi(new BufferingRunnable(dispatcher));
            }
        } else {
            if (this.player.uiDispatcher != null) {
                this.player.uiDispatcher.dispatchLicenseError(ErrorType.ERRORPLAYREADY, String.valueOf(ErrorCode.DRM_INIT_ERROR), true, "Player unsuccessful init");
            }
        }

    }

    @Override
    public final void onDrmPrepared(boolean prepareDRMSUccesfully, String url) {
        String logMessage = "[GVPPlayerStatusListener.onDRMPrepared] success?" + prepareDRMSUccesfully + " " + url + " " + this.player.selectedUrl;
        // Failed results, and results for a URL that is no longer selected, are dropped. For
        // example, a quality switch during preparation leaves the older URL's result unused.
        if (!prepareDRMSUccesfully || !url.equals(this.player.selectedUrl)) {  // DRM prepared for the url we requested?
            String logMessage2 = "[GVPPlayerStatusListener.onDRMPrepared] unsuccessful DRM preparation. " + url;
            return;
        }
        String logMessage3 = "[GVPPlayerStatusListener.onDRMPrepared] success! lets continue for " + url;
        // A released player gets no load, and the result is ignored.
        if (this.player.mediaPlayer.isReleased()) {
            return;
        }
        try {
            ContentSource drmSDK = ContentSource.UNKNOWN;
            String customData = null;
            String licenseServer = null;
            LinkedHashMap<String, VideoSource> videoSources = this.player.videoSources;
            if (videoSources != null && this.player.videoSources.get(url) != null) {
                customData = this.player.videoSources.get(url).customData;
                licenseServer = this.player.videoSources.get(url).licenseUrl;
                drmSDK = this.player.videoSources.get(url).contentSource;
            }
            String logMessage5 = "[GVPPlayerStatusListener.onDRMPrepared] MediaURL[" + url + "]  customData[" + customData + "]"
                    + " licenseServerUrl[" + licenseServer + "]";

            // load reports whether the player could be initialised with this source's DRM data.
            boolean playerInited = this.player.mediaPlayer.load(this.player.getActivity(), customData, licenseServer,
                    this.player.streamFormat, this.player.playbackSettings, drmSDK);
            String logMessage6 = "[GVPPlayerStatusListener.onDRMPrepared] playerinited=" + playerInited;
            if (playerInited) {
                this.player.mediaPlayer.setDisplay(this.player.surfaceView, this.player.surfaceHolder);
                // The range values come from setRange, with -1 when never set.
                this.player.mediaPlayer.open(url, this.player.streamFormat, this.player.rangeStart, this.player.rangeEnd, this.player.rangeOffset);
                this.player.mediaPlayer.start();

                if (this.player.uiDispatcher != null) {
                    UiDispatcher dispatcher = this.player.uiDispatcher;
                    dispatcher.postToUi(new SeekingRunnable(dispatcher));
                }
            } else {
                String logMessage7 = "[GVPPlayerStatusListener.onDRMPrepared]" + " Error initialising player";

                if (this.player.uiDispatcher != null) {
                    this.player.uiDispatcher.dispatchLicenseError(ErrorType.ERRORSYSTEM, String.valueOf(ErrorCode.ERROR_PLAYER_INIT), true, " Error initialising player");
                }
            }
        } catch (IOException e) {
            if (this.player.uiDispatcher != null) {
                this.player.uiDispatcher.dispatchLicenseError(ErrorType.ERRORSYSTEM, String.valueOf(ErrorCode.IO_ERROR_PLAYER_INIT), true, e.getMessage());
            }
        }
    }

    @Override
    public final boolean handleError(ErrorType errorType, String code, String url, boolean isFatal, String description) {
        String selectedUrl = this.player.selectedUrl;
        String logMessage = "[GVPPlayerStatusListener.onError] " + url + " vs " + selectedUrl;
        // Errors of the licence server come with its URL instead of the content URL: the source's
        // own licence server, or the one its content names (PlayReady) when the source names none.
        VideoSource source = selectedUrl != null && this.player.videoSources != null ? this.player.videoSources.get(selectedUrl) : null;
        // Reference equality covers a null URL with a null selection. For example, with
        // selectedUrl "s" and licenseUrl "L", the URLs "s" and "L" are passed on and "x" is
        // ignored. When licenseUrl is null, any non-null URL is passed on. The method always
        // returns false.
        if (url == selectedUrl || (url != null && (url.equals(selectedUrl) || (source != null && (source.licenseUrl == null || url.equals(source.licenseUrl)))))) {
            if (this.player.uiDispatcher != null) {
                String logMessage2 = "[GVPPlayerStatusListener.onError] sendOnErrorEvent " + errorType + " " + code + " " + isFatal;
                this.player.uiDispatcher.dispatchLicenseError(errorType, code, isFatal, description);
            }
            // A fatal error also stops playback through the queue.
            if (isFatal) {
                this.player.stop();
            }
        }
        return false;
    }

    @Override
    public final void onDrmStopped() {
        // The track trackers are reset so the pending choices are applied even when they equal the
        // old ones. For example, a pending subtitle 2 with last 2 would otherwise be skipped.
        this.player.playbackPrepared = true;
        this.player.lastSubtitleTrack = -1;
        this.player.currentAudioTrack = -1;
        if (this.player.externalSubtitlePath == null) {
            this.player.selectSubtitleTrack(this.player.pendingSubtitleTrack);
        } else {
            // A downloaded subtitle file is loaded again and its track counted as applied.
            int track = this.player.pendingSubtitleTrack;
            this.player.mediaPlayer.setExternalSubtitles(this.player.externalSubtitlePath);
            this.player.pendingSubtitleTrack = track;
            this.player.lastSubtitleTrack = track;
        }
        this.player.selectAudioTrack(this.player.pendingAudioTrack);
        if (this.player.uiDispatcher != null) {
            this.player.uiDispatcher.dispatchDrmStopped();
        }
    }

    @Override
    public final void onStopped() {
        if (this.player.uiDispatcher != null) {
            UiDispatcher dispatcher = this.player.uiDispatcher;
            dispatcher.postToUi(new OnStoppedRunnable(dispatcher));
        }
    }

    @Override
    public final void onDrmReleased() {
        // Dropping the surface makes the next setup build a new one. DRM must be initialised
        // again.
        this.player.surfaceView = null;
        this.player.drmInitialized = false;
        if (this.player.uiDispatcher != null) {
            UiDispatcher dispatcher = this.player.uiDispatcher;
            dispatcher.postToUi(new DrmReleasedRunnable(dispatcher));
        }
    }

    @Override
    public final void onSrtDownloaded(String path) {
        if (path == null || !new File(path).exists()) {
            String logMessage = "[GVPPlayerStatusListener.onSRTDownloaded] error downloading the srt... trying embedded " + this.player.pendingSubtitleTrack;
            // A failed download falls back to the embedded track with the pending index, when the
            // player reports more tracks than that index.
            if (this.player.mediaPlayer.getSubtitleTrackCount() > this.player.pendingSubtitleTrack) {
                this.player.mediaPlayer.selectSubtitleTrack(this.player.pendingSubtitleTrack);
                return;
            }
            return;
        }
        this.player.mediaPlayer.setExternalSubtitles(path);
        // The path is stored so onDrmStopped loads the file again after each preparation.
        this.player.externalSubtitlePath = path;
    }

    @Override
    public final void onReset() {
        if (this.player.uiDispatcher != null) {
            this.player.uiDispatcher.dispatchReset();
        }
    }

    @Override
    public final void onDrmPrepareResult(boolean prepareResult) {
        if (this.player.uiDispatcher != null) {
            UiDispatcher dispatcher = this.player.uiDispatcher;
            dispatcher.postToUi(new DrmPrepareResultRunnable(dispatcher, prepareResult));
        }
    }
}
