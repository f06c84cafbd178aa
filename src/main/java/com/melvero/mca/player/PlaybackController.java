/*
 * Runs one DRM-protected video playback session on top of a media player object: it picks one
 * stream URL from a map of sources, based on network type or the user's choice, builds a secure
 * surface inside a supplied container, and hands DRM initialisation, preparation, stopping and
 * release to an asynchronous operation queue. Results come back through PlayerStatusListener and
 * PlaybackEventListener, which update the shared flags drmInitialized and playbackPrepared and
 * call back into this controller. initialize creates the player if there is none and queues DRM
 * init. Its success runs updatePlayback, which queues DRM preparation for the chosen URL, and
 * onDrmPrepared then loads, opens and starts it. The activity and the app listener are held only
 * weakly, and UI notifications go through uiDispatcher.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.melvero.mca.core.config.ContentMode;
import com.melvero.mca.core.config.PlaybackOptions;
import com.melvero.mca.core.config.PlayerConfig;
import com.melvero.mca.track.ErrorCode;
import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.track.VideoSource;
import com.melvero.mca.track.model.ContentInfo;
import com.melvero.mca.track.model.ContentSource;
import com.melvero.mca.track.model.ErrorType;
import com.melvero.mca.sdk.player.drm.DrmHelper;
import com.melvero.mca.core.util.NetworkUtils;
import com.melvero.mca.core.util.QualitySelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * External player controller
 * implementation
 */
public class PlaybackController implements PlayerEventListener {
    static final String TAG = "f";
    /**
     * Built in initialize only when both weak references exist. Every caller checks it for null,
     * so while it is null all UI notifications are silently dropped.
     */
    UiDispatcher uiDispatcher;
    /**
     * Passed to mediaPlayer.load in updatePlayback and onDrmPrepared. updateContent replaces it
     * only with a non-null value.
     */
    PlaybackOptions playbackSettings;
    //状态监听
    private PlaybackEvent playerListener;
    /**
     * The DrmCallback handed to the player and the queue. initialize builds a new one on every
     * call.
     */
    private DrmCallback statusListener;
    /**
     * Created on the first initialize call and kept after that. stop, release, prepareDrm and
     * addSubtitleTrack all enqueue their work here.
     */
    private PlayerOperationQueue operationQueue; // Async queue for DRM and player operations
    /**
     * Assigned only in initialize, and only when creation succeeds.
     */
    public PlayerController mediaPlayer;
    SurfaceView surfaceView;
    public RelativeLayout videoContainer;

    /**
     * Held weakly so the controller does not keep the app listener alive. get() may return null.
     */
    private WeakReference<PlayerListener> listenerRef;
    /**
     * Weak, so the controller does not keep the Activity alive. Most entry points check get() for
     * null before doing work.
     */
    WeakReference<Activity> activityRef;

    /**
     * Handed to the MediaPlayerImpl constructor. It is replaced only by a non-negative constructor
     * argument.
     */
    private int liveStartupDelay = 7; // Default startup delay for live content
    /**
     * Replaced only by a non-negative constructor argument.
     */
    private long minBufferingTime = 90000; // Default min buffering time

    //音频和字幕
    int currentAudioTrack = -1;
    /**
     * Audio track requested by the app. selectAudioTrack applies it only once DRM is initialised
     * and the player is prepared, and onDrmStopped applies it again after each preparation.
     */
    int pendingAudioTrack = -1;
    public String userToken;
    /**
     * Key of videoSources currently chosen for playback. null means nothing is chosen yet, so
     * updatePlayback treats its next pick as the first one.
     */
    String selectedUrl;
    /**
     * Position of selectedUrl in videoKeys, or -1 when no URL is chosen.
     */
    public int selectedQualityIndex = -1;
    /**
     * Subtitle track requested by the app. -1 means subtitles off.
     */
    int pendingSubtitleTrack = -1;

    private ContentMode playbackLevel = ContentMode.VOD_AND_LIVE;

    public String deviceId;

    /**
     * Used by selectQualityIndex on non-mobile networks when it is in range. Otherwise the last
     * entry is chosen.
     */
    public int defaultQualityIndex = -1;
    /**
     * Used by selectQualityIndex on mobile-type networks when it is in range. Otherwise
     * QualitySelector.selectDefault decides.
     */
    public int preferredQualityIndex = -1;
    int lastSubtitleTrack = -1; //Last subtitle track enabled
    /**
     * Once this is 0 or more, it overrides the network-based choice in selectQualityIndex and
     * stops onMobileConnected from switching quality.
     */
    int userQualityIndex = -1; // Quality index setted by user
    private String drmLicenseUrl = null;
    private String drmCustomData = null;
    SurfaceHolder surfaceHolder;
    public boolean drmInitialized = false; // Drm init status flag
    /**
     * Set true by onDrmStopped. It is cleared by stop, prepareDrm, reset and any change of the
     * selected URL.
     */
    public boolean playbackPrepared = false; // Player prepared flag
    private boolean autoStart = true;
    /**
     * Set by togglePlayback and cleared when buffering ends. onBufferingStarted passes it to the
     * UI.
     */
    boolean audioFocusPending;
    /**
     * Set by togglePlayback, seekTo and selectAudioTrack, and cleared by onBufferingEnded.
     */
    boolean seekPending;
    String externalSubtitlePath = null; // Custom path for external subtitles
    private BroadcastReceiver connectivityReceiver;
    /**
     * Consumed by updatePlayback once the player is prepared: it clears the flag, attaches the
     * display and resumes.
     */
    boolean surfaceAttachPending; // Flag indicating Surface attach is waiting for Player to be prepared
    /**
     * Cleared before each seek and before each new preparation. clearSeekHistory tolerates null.
     */
    private ArrayList<Long> seekHistory;
    ContentInfo streamFormat = ContentInfo.UNKNOWN;  // Stream format for initialization
    private String accountId = null;
    private String sessionId = null;
    private List<String> videoKeys;
    /**
     * Keyed by stream URL. Its insertion order fixes the index order of videoKeys, which quality
     * selection and selectedQualityIndex refer to.
     */
    LinkedHashMap<String, VideoSource> videoSources;
    private String contentKey;
    private String lastErrorMessage = null;
    private PlayerLifecycleCallbacks lifecycleCallbacks;
    /**
     * Guards the connectivity receiver so it is registered and unregistered at most once in turn.
     */
    private boolean receiverRegistered = false;

    /**
     * When this is not -1, non-mobile selection takes the entry one index below it, never going
     * below 0.
     */
    private int lowBandwidthQualityIndex = -1;
    /**
     * When this is not -1, mobile selection takes the entry one index below it. For example, 3
     * gives candidate 2 and 0 gives 0.
     */
    private int highBandwidthQualityIndex = -1;
    // DRM Management
    DrmHelper drmHelper;

    /**
     * rangeStart, rangeEnd and rangeOffset are passed to mediaPlayer.open in onDrmPrepared. They
     * stay -1 until setRange is called.
     */
    long rangeStart = -1L;
    long rangeEnd = -1L;
    long rangeOffset = -1L;


    private PlaybackController() {
    }

    /**
     * Sets up only the weak references. The public constructors set the tuning values afterwards.
     */
    private PlaybackController(Activity activity, PlayerListener playerListener) {
        this.activityRef = new WeakReference<Activity>(activity);
        setEventListener(playerListener);
        String logMessage = "[bufferingRowSize=" + bufferingRowSize + " ,liveStartupDelay=" + liveStartupDelay + " ,minTimeOfNormalBufferings=" + minBufferingTime;
    }

    public PlaybackController(Activity activity, PlayerListener playerListener, int bufferingRowSize, int liveStartupDelay, long minTimeOfNormalBufferings) {
        // Goes through the byte-tagged constructor, so level and account are both null.
        this(activity, playerListener, bufferingRowSize, liveStartupDelay, minTimeOfNormalBufferings, (byte) 0);
    }

    /**
     * The byte parameter only makes this signature distinct. It passes null for level and account,
     * so initialize later uses the player constructor without an account.
     */
    private PlaybackController(final Activity activity, final PlayerListener playerListener, final int bufferingRowSize, final int liveStartupDelay, final long minTimeOfNormalBufferings, byte dummy) {
        this(activity, playerListener, bufferingRowSize, liveStartupDelay, minTimeOfNormalBufferings, null, null);
    }

    /**
     * Default 5, replaced only by a non-negative argument. In this class it appears only in log
     * strings.
     */
    private int bufferingRowSize = 5; // Default internal buffering row size

    /**
     * A negative argument keeps the default. For example, liveStartupDelay -1 leaves 7, and
     * minTimeOfNormalBufferings 0 replaces 90000 with 0. level and account are stored for
     * initialize.
     */
    public PlaybackController(Activity activity, PlayerListener playerListener, int bufferingRowSize, int liveStartupDelay, long minTimeOfNormalBufferings,
                              ContentMode level, String acountId) {
        this(activity, playerListener);
        if (liveStartupDelay >= 0) {
            this.liveStartupDelay = liveStartupDelay;
        }
        if (bufferingRowSize >= 0) {
            this.bufferingRowSize = bufferingRowSize;
        }
        if (minTimeOfNormalBufferings >= 0) {
            this.minBufferingTime = minTimeOfNormalBufferings;
        }
        this.playbackLevel = level;
        this.accountId = acountId;
        String logMessage = "[bufferingRowSize=" + this.bufferingRowSize + ", liveStartupDelay=" + this.liveStartupDelay + ", minTimeOfNormalBufferings=" + minBufferingTime + ", level=" + level + ", account=" + acountId;
    }

    /**
     * Set the event listener
     */
    public final void setEventListener(PlayerListener listener) {
        // Replaces the weak reference with a new one. Any existing dispatcher is also updated so
        // later events reach the new listener. For a null listener, the dispatcher gets a
        // reference wrapping null, not null itself.
        if (listener != null) {
            this.listenerRef = new WeakReference<PlayerListener>(listener);
        } else {
            this.listenerRef = null;
        }
        if (this.uiDispatcher != null) {
            this.uiDispatcher.listenerRef = new WeakReference<PlayerListener>(listener);
        }
    }

    /**
     * Copies the keys in iteration order, which for a LinkedHashMap is insertion order, so list
     * index i names the i-th source. An empty map gives an empty list.
     */
    private static ArrayList<String> extractKeys(LinkedHashMap<String, VideoSource> videoSources) {
        ArrayList<String> videoUrlList = new ArrayList<String>();
        for (Map.Entry<String, VideoSource> entry : videoSources.entrySet()) {
            videoUrlList.add(entry.getKey());  // 返回的是带品质的视频流链接

        }
        return videoUrlList;
    }


    /**
     * Makes a new status listener on each call but creates the player only when there is none. It
     * then creates the queue once, posts ResumedRunnable, and either queues DRM init or reports
     * DRM success at once.
     */
    public final void initialize() {
        this.statusListener = new PlayerStatusListener(this);
        if (mediaPlayer != null) {
            // An existing player is switched over to the new status listener right away.
            mediaPlayer.setDrmCallback(this.statusListener);
        }
        if (mediaPlayer == null) {
            this.playerListener = new PlaybackEventListener(this);
            createPlayer:
            {
                // The dispatcher is built only when both references are set, before the player so
                // that a creation failure reaches the listener. get() may still yield null here.
                if (activityRef != null && listenerRef != null) {
                    uiDispatcher = new UiDispatcher(activityRef.get(), listenerRef.get());
                }
                try {
                    String mLogMessage = "[createMediaPlayer] creating player for " + Build.MODEL + " API " + Build.VERSION.SDK_INT + " platform " + Build.CPU_ABI;
                    // A null accountId selects the player constructor without an account.
                    MediaPlayerImpl player = accountId == null ? new MediaPlayerImpl(this.getActivity(), liveStartupDelay) : new MediaPlayerImpl(this.getActivity(), liveStartupDelay, accountId);
                    if (player.config != null) {
                        PlayerConfig config = player.config;
                        String mLogMessagess = "[LEVEL = " + playbackLevel;
                        // The player's config gets the content mode from the constructor, when the
                        // player exposes a config.
                        config.contentMode = playbackLevel;
                    }
                    this.mediaPlayer = player;
                    // userToken and deviceId are copied only here, so they must be set before the
                    // player is created.
                    this.mediaPlayer.setUserToken(this.userToken);
                    this.mediaPlayer.setDeviceId(this.deviceId);
                    if (this.statusListener != null) {
                        this.mediaPlayer.setDrmCallback(this.statusListener);
                    }
                } catch (Exception e) {
                    // The error is reported with this.selectedUrl as the URL, which handleError
                    // always treats as matching. Because it is fatal, handleError then calls stop,
                    // which does nothing while mediaPlayer is null.
                    if (this.statusListener != null) {
                        this.statusListener.handleError(ErrorType.ERRORSYSTEM, String.valueOf(ErrorCode.ERROR_MEDIA_PLAYER_CREATION), this.selectedUrl, true, e.getMessage());
                    }
                    // Leaving the labelled block skips attaching the playback listener, because
                    // mediaPlayer stays null after a failed creation.
                    break createPlayer;
                }
                // The event listener is attached only after creation succeeded.
                this.mediaPlayer.setPlaybackListener(this.playerListener);
                this.mediaPlayer.setDrmCallback(this.statusListener);
            }
        }
        if (this.operationQueue == null) {
            // The queue keeps the status listener from the first initialize call, even though
            // later calls build new ones.
            this.operationQueue = new PlayerOperationQueue(this.statusListener);
        }
        // May be null. It is passed to the queue as it is.
        Activity activity = activityRef.get();
        if (this.uiDispatcher != null) {
            this.uiDispatcher.postToUi(new ResumedRunnable(this.uiDispatcher));
        }
        // When DRM is already initialised, success is reported synchronously. That runs
        // updatePlayback before initialize returns.
        if (!drmInitialized) {
            this.operationQueue.enqueue(activity, this, OperationType.DRM_INIT, null, null);
        } else {
            this.statusListener.onDrmInitialized(true);
        }


    }

    public final void startPlayback(ContentInfo contentInfo, String contentKey, boolean autoStart, LinkedHashMap<String, VideoSource> linkedHashMap, RelativeLayout relativeLayout, PlaybackOptions playbackOptions) {
        String mLogMessage = "[initPlayback] videoUrlHashMap[" + linkedHashMap + "]";
        // The call is ignored when the Activity is gone or the source map is empty. The map is
        // stored by reference, not copied.
        if (!(activityRef.get() == null)) {
            if (!linkedHashMap.isEmpty()) {
                this.streamFormat = contentInfo;
                this.contentKey = contentKey;
                this.autoStart = autoStart;
                this.videoSources = linkedHashMap;
                this.videoKeys = extractKeys(this.videoSources);

                this.videoContainer = relativeLayout;
                // Clearing the selection makes the next updatePlayback see no old URL, so it
                // reports the pick as the first one.
                this.selectedUrl = null;
                this.selectedQualityIndex = -1;
                this.playbackSettings = playbackOptions;
                // setupPlayback registers the hooks and builds the surface. Without a container it
                // goes straight to initialize.
                setupPlayback();
            }
        }
    }

    public final void updatePlayback() {
        String mLogMessage = "[updatePlayback] " + this.videoKeys + " selected=" + this.selectedUrl;
        String oldUrl = this.selectedUrl;
        // Returns -1 when the Activity is gone or no URLs exist. That leads to the error branch at
        // the end of this method.
        this.selectedQualityIndex = selectQualityIndex(this.videoKeys); // Get the url index based on network
        this.selectedUrl = this.selectedQualityIndex >= 0 ? this.videoKeys.get(this.selectedQualityIndex) : null;
        // For example, old URL "a" and new URL "b": firstTime is false, the app is told about the
        // change, and the player is marked unprepared, so preparation starts below.
        if (oldUrl == null || !oldUrl.equals(this.selectedUrl)) { // If it's the first reproduction or the selected url is not the same
            boolean firstTime = oldUrl == null; // firtsTime is true if it's the first reproduction
            if (this.uiDispatcher != null) {  // Se ha cambiado de calidad informamos a la app
                this.uiDispatcher.dispatchCodeChanged(this.selectedQualityIndex, this.selectedUrl, firstTime);
            }
            this.playbackPrepared = false;
        }
        if (this.selectedUrl != null) {
            String customData = null;
            String  licenseServer = null;
            ContentSource drmSDK = ContentSource.UNKNOWN;
            // The DRM parameters come from the selected source. With no entry they stay null and
            // UNKNOWN.
            if (this.videoSources != null && this.videoSources.get(this.selectedUrl) != null) {
                customData = this.videoSources.get(this.selectedUrl).customData;
                licenseServer = this.videoSources.get(this.selectedUrl).licenseUrl;
                drmSDK = this.videoSources.get(this.selectedUrl).contentSource;
            }
            String mLogMessage2 = "[updatePlayback] MediaURL[" + this.selectedUrl + "]  customData[" + customData + "]";
            // setupPlayback runs only with a videoContainer: without one it calls initialize(), which
            // reports DRM success at once and re-enters this method.
            if (this.mediaPlayer.isReleased()) {

                // A released player is loaded again with the selected source's DRM parameters
                // before any preparation. The surface is rebuilt only when a container exists.
                mediaPlayer.load(getActivity(), customData, licenseServer, streamFormat, playbackSettings, drmSDK);
                if (this.videoContainer != null) setupPlayback();
            }

            String mLogMessage3 = "[updatePlayback] is prepared? " + playbackPrepared;
            if (!playbackPrepared) { //If the player is prepared is not neccesary prepare it
                // Preparation starts afresh: the seek history is dropped, a playing or paused
                // player is stopped through the queue, and DRM preparation is queued. Its result
                // arrives in onDrmPrepared.
                clearSeekHistory();
                boolean wasPlaying = isPlaying();
                boolean isItPaused = isPaused();
               mLogMessage2 = "[updatePlayback] playing=" + wasPlaying + " paused=" + isItPaused;
                if (wasPlaying || isItPaused) { //If it was playing or paused, stop it
                    stop();
                }
                prepareDrm(activityRef.get(), contentKey, selectedUrl); // Launch the DRM preparation

                return;

            }
            // The player is prepared and a surface is waiting for it: attach the display and
            // resume.
            if (this.surfaceAttachPending) {

                this.surfaceAttachPending = false;

                this.mediaPlayer.setDisplay(surfaceView, surfaceHolder);
                this.mediaPlayer.onAppResumed();

                return;
            }
            // A paused player gets pause again, so a refresh does not start playback.
            if (isPaused()) {
                pause();
                return;
            }
            if (this.uiDispatcher != null) {
                // Otherwise the player is ready, and the app gets the same ready notice that
                // onDrmStopped sends.
                this.uiDispatcher.dispatchDrmStopped();

                return;
            }
            return;
        }
        // No URL could be chosen: playback is stopped and a fatal MEDIA_URL_NOT_VALID error goes
        // to the app.
        stop();
        if (this.uiDispatcher != null) this.uiDispatcher.dispatchLicenseError(ErrorType.ERRORSYSTEM, String.valueOf(ErrorCode.MEDIA_URL_NOT_VALID), true, "No valid content url");
    }

    /*
     *  Launch DRM event loop
     */
    private void prepareDrm(Activity activity, String contentKey, String selectedUrl) {
        // An existing key is kept. The queue receives the argument either way.
        if (this.contentKey == null) {
            this.contentKey = contentKey;
        }
        if (selectedUrl != null) {
            this.selectedUrl = selectedUrl;
        }
        this.playbackPrepared = false; // Player must be prepared for that key
        // The outcome comes back through the status listener's onDrmPrepared, which ignores
        // results for any URL other than selectedUrl.
        this.operationQueue.enqueue(activity, this, OperationType.DRM_PREPARE, contentKey, selectedUrl);
    }

    public final void updateContent(LinkedHashMap<String, VideoSource> videoSources, String contentKey, PlaybackOptions playbackSettings) {
        this.contentKey = contentKey;
        // The previous map and key list are cleared in place. These are the objects passed in
        // earlier, so the caller's old map is emptied.
        if (this.videoSources != null) {
            this.videoSources.clear();
        }
        this.videoSources = videoSources;
        if (this.videoKeys != null) {
            this.videoKeys.clear();
        }
        // selectedUrl is not reset. If the same URL is chosen again and the player is prepared,
        // updatePlayback takes the no-reload path.
        this.videoKeys = extractKeys(this.videoSources);
        if (playbackSettings != null) {
            this.playbackSettings = playbackSettings;
        }
        updatePlayback();
    }

    public final void selectQualityByUser(int position) {
        String mLogMessage = "[updatePlaybackWithQualitySelectedByUser] quality: " + position;
        // Choosing the index already playing only repeats the notice to the app and does not
        // reload.
        if (position == this.selectedQualityIndex && isPlaying()) {
            if (this.uiDispatcher != null) this.uiDispatcher.dispatchCodeChanged(this.selectedQualityIndex, this.selectedUrl, false);
            return;
        }
        // From now on the user's index overrides network selection. An out-of-range index is
        // clamped: 10 with 3 URLs selects index 2.
        this.userQualityIndex = position;
        updatePlayback();
    }

    private static SurfaceView createSecureSurface(Activity activity) {
        SurfaceView surfaceView = new SurfaceView(activity);
        // A secure surface keeps its content out of screenshots and off non-secure displays.
        surfaceView.setSecure(true);
        return surfaceView;
    }

    /**
     * Creates the device connectivity receiver
     */
    private BroadcastReceiver createConnectivityReceiver() {
        return new ConnectivityReceiver(this);
    }

    /**
     * Registra el receiver de conectividad
     */
    final void registerConnectivityReceiver(Activity activity) {
        // Registers only once, and only for the Activity this controller holds. The receiver
        // object is reused across registrations and listens for CONNECTIVITY_ACTION.
        if (!receiverRegistered && (activityRef.get() != null) && activityRef.get() == activity) {
            if (this.connectivityReceiver == null) {
                this.connectivityReceiver = createConnectivityReceiver();
            }
            activityRef.get().registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    /**
     * Registra los callbacks del ciclo de vida de la actividad
     */
    private void registerLifecycleCallbacks() {
        // Registers once on the Application until unregisterLifecycleCallbacks clears it.
        Activity activity = activityRef.get();
        if (activity != null)
            if (this.lifecycleCallbacks == null) {
                this.lifecycleCallbacks = new PlayerLifecycleCallbacks(activity, this);
                activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            }

    }

    /**
     * Get the quality index for the current network
     */
    private int selectQualityIndex(List<String> videoUrlsList) {

        // -1 is returned when the Activity is gone or the list is null or empty. A user index
        // takes precedence over any network rule.
        int selectedVideoUrlIndex = -1;
        // VideoUrls size validation
        if ((activityRef.get() != null) && (videoUrlsList != null) && (videoUrlsList.size() > 0)) {
            if (this.userQualityIndex >= 0) {
                selectedVideoUrlIndex = userQualityIndex;
            } else {
                int networkType = NetworkUtils.getNetworkType(activityRef.get());
                String mLogMessage = "[selectVideoForCurrentNetwork] network type: " + networkType;

                switch (networkType) {
                    // Mobile-type networks use highBandwidthQualityIndex minus one when it is set,
                    // else preferredQualityIndex when in range, else
                    // QualitySelector.selectDefault.
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    case ConnectivityManager.TYPE_WIMAX:
                    case ConnectivityManager.TYPE_BLUETOOTH:

                        if (highBandwidthQualityIndex == -1) {
                            if (preferredQualityIndex != -1) {
                                if (preferredQualityIndex <= videoUrlsList.size() - 1) {
                                    selectedVideoUrlIndex = preferredQualityIndex;
                                } else {
                                    selectedVideoUrlIndex = QualitySelector.selectDefault(videoUrlsList);
                                }
                            } else {
                                selectedVideoUrlIndex = QualitySelector.selectDefault(videoUrlsList);
                            }
                        } else {
                            int candidate = 0;
                            if (highBandwidthQualityIndex > 0) {                         // Always get the previous candidate
                                candidate = highBandwidthQualityIndex - 1;
                            }
                            selectedVideoUrlIndex = QualitySelector.selectAt(videoUrlsList, candidate);
                        }
                        break;
                    // Every other network type uses lowBandwidthQualityIndex minus one when it is
                    // set, else defaultQualityIndex when in range, else the last entry. For
                    // example, with 4 URLs and no indices set, it calls selectAt(list, 3).
                    default:
                        if (lowBandwidthQualityIndex != -1) {
                            int candidate = 0;
                            if (lowBandwidthQualityIndex > 0) {
                                candidate = lowBandwidthQualityIndex - 1;
                            }
                            selectedVideoUrlIndex = QualitySelector.selectAt(videoUrlsList, candidate);
                        } else {
                            if (defaultQualityIndex != -1) {
                                if (defaultQualityIndex <= videoUrlsList.size() - 1) {
                                    selectedVideoUrlIndex = QualitySelector.selectAt(videoUrlsList, defaultQualityIndex);
                                } else {
                                    selectedVideoUrlIndex = QualitySelector.selectAt(videoUrlsList, videoUrlsList.size() - 1);
                                }
                            } else {
                                selectedVideoUrlIndex = QualitySelector.selectAt(videoUrlsList, videoUrlsList.size() - 1);
                            }
                        }

                        break;
                }
            }
        }
        // A final clamp to the last valid index. 10 with 3 URLs gives 2, and -1 stays -1.
        int trackPosition = Math.min(selectedVideoUrlIndex, videoUrlsList.size() - 1);
        String mLogMessage = "[selectVideoForCurrentNetwork] selectedVideoUrlIndex: " + trackPosition;
        return trackPosition;
    }

    /*
     *  Method to setup the video playback
     */
    private void setupPlayback() {
        // Registers the lifecycle callbacks and the connectivity receiver before building the
        // surface. The surface step may call initialize when there is no container.
        registerLifecycleCallbacks();
        registerConnectivityReceiver(activityRef.get());
        initializeSurfaceView();
    }


    private void initializeSurfaceView() {
        String mLogMessage = "[initializeSurfaceView] " + this.videoContainer;
        // Without a container, the player's display is detached and initialisation continues with
        // no surface.
        if (this.videoContainer == null) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setDisplay(null, null);
            }

            initialize();
            return;
        }
        // The surface is built only once. reset and onDrmReleased set surfaceView to null, so the
        // next setup builds a fresh one.
        if (this.surfaceView == null) {
            // The container is emptied first so it holds only this surface.
            removeVideoViews();
            this.surfaceView = createSecureSurface(activityRef.get());

            this.surfaceHolder = this.surfaceView.getHolder();
            this.surfaceHolder.setFormat(PixelFormat.RGB_888);

            // SurfaceCallback receives the holder's lifecycle events.
            this.surfaceHolder.addCallback(new SurfaceCallback(this));

            // Below KitKat, the surface is placed in the media overlay layer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                surfaceView.setZOrderMediaOverlay(true);
            }

            if (this.videoContainer != null) {
                this.videoContainer.addView(this.surfaceView);
            }

            // The cast relies on the view having been added to the RelativeLayout just above,
            // which gives it RelativeLayout params.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            surfaceView.setLayoutParams(params);
            surfaceView.requestFocus();
        }
    }

    /**
     * Requests audio focus and marks seek and focus as pending before calling the player.
     * onBufferingEnded clears both flags.
     */
    public final void togglePlayback() {
        if (this.mediaPlayer != null) {
            // Playing pauses. Otherwise the player resumes only when prepared and not already
            // playing. An unprepared player is left alone.
            if (isPlaying()) {
                pause();
            } else if (this.playbackPrepared && !this.mediaPlayer.isPlaying()) {
                requestAudioFocus();
                this.seekPending = true;
                this.audioFocusPending = true;
                this.mediaPlayer.resumePlayback();
            }
        }
    }

    private boolean isPaused() {
        if (this.mediaPlayer != null) {
            // Any exception from the player counts as not paused.
            try {
                return this.mediaPlayer.isPaused();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public final void pause() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.pause();
        }
    }

    /**
     * 抓焦点
     */
    private void requestAudioFocus() {
        // Asks for permanent focus on the music stream, with a new change listener on each call.
        // Nothing happens while the Activity is gone.
        if (activityRef.get() != null) {
            ((AudioManager) activityRef.get().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(new AudioFocusChangeListener(this), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public final void restartPlayer() {

        if (this.mediaPlayer != null) {
            // Suspends the player only after DRM has been initialised.
            if (this.drmInitialized) {
                this.mediaPlayer.suspendPlayback();
            }
        }
    }

    /**
     * Reset playback state
     */
    public final void reset() {
        // Runs in this order: clear the flags, queue stop and release, empty the container, drop
        // the surface, then unregister the hooks for the current Activity.
        this.playbackPrepared = false;
        this.lastSubtitleTrack = -1;
        stop();
        release();
        removeVideoViews();
        this.surfaceView = null;

        unregisterConnectivityReceiver(getActivity());
        unregisterLifecycleCallbacks(getActivity());
    }

    /**
     * Stops the playback
     */
    public final void stop() {

        if (this.mediaPlayer != null) {

            try {
                // The flag is cleared before enqueueing, so the player counts as unprepared at
                // once. Exceptions from enqueue are swallowed.
                this.playbackPrepared = false;

                this.operationQueue.enqueue(this.activityRef.get(), this, OperationType.STOP);

            } catch (Exception e) {
                String mLogMessage = "Exception stopping player " + e.getMessage();
            }
        }
    }

    /**
     * Playback release state
     */
    public final void release() {
        if (this.surfaceHolder != null) {
            // Stops keeping the screen on while the player is released.
            this.surfaceHolder.setKeepScreenOn(false);
        }
        // Only a player not yet released detaches its display and queues DRM release for the
        // current key and URL.
        if (this.mediaPlayer != null && !this.mediaPlayer.isReleased()) {
            this.mediaPlayer.setDisplay(null, null);
            this.operationQueue.enqueue(this.activityRef.get(), this, OperationType.DRM_RELEASE, this.contentKey, this.selectedUrl);
        }
    }

    private void removeVideoViews() {
        if (this.videoContainer != null) {
            this.videoContainer.removeAllViews();
        }
    }

    /**
     * Desregistra el receiver de conectividad
     */
    final void unregisterConnectivityReceiver(Activity activity) {
        // Unregisters only when registered and only for the Activity this controller holds.
        if (receiverRegistered && (activityRef.get() != null) && activityRef.get() == activity) {
            activityRef.get().unregisterReceiver(this.connectivityReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Returns the current {@link Activity}
     */
    public final Activity getActivity() {
        // Returns null once the Activity has been collected.
        return activityRef.get();
    }

    /**
     * Desregistra los callbacks del ciclo de vida de la actividad
     */
    private void unregisterLifecycleCallbacks(Activity activity) {
        // Unregisters only for the Activity held by this controller.
        if (activityRef.get() != null) {
            if (activityRef.get() == activity) {
                activityRef.get().getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
                this.lifecycleCallbacks = null;
            }
        }
    }

    /**
     * Saltar en la reproduccion
     */
    public final long seekTo(long offsetMillis) {
        String mLogMessage2 = "[seekTo] offsetMillis=" + offsetMillis;
            // For live content, positive offsets become 0. The offset is then capped at ±duration:
            // with duration 60000, 90000 becomes 60000 and -90000 becomes -60000. With duration 0,
            // 5000/0 is Infinity and clamps to 0, while 0/0 is NaN and keeps 0.
            if (this.mediaPlayer != null) {
                long offset = offsetMillis;
                //Live content can only be sought to offsets <= 0
                if (!this.mediaPlayer.isLive() || offsetMillis <= 0) {
                    offset = offsetMillis;
                } else {
                    offset = 0;
                }
                long duration = getDuration();
                double progress = offset * 1.0 / duration;
                long sanitizedOffset = Math.abs(progress) > 1.0 ? (offset < 0 ? -duration : duration) : offset;
                String mLogMessage = "[seekTo] :offsetSanitizedForLive[" + offset + "] offsetSanitizedWithDuration[" + sanitizedOffset + "]";
                // A target equal to the player's getCurrentPosition() value sends no seek.
                if (this.mediaPlayer.getCurrentPosition() != sanitizedOffset) {
                    clearSeekHistory();
                    // Cleared again by onBufferingEnded. The return value is the player's own
                    // result, or -1 when nothing is sent.
                    this.seekPending = true;
                    return this.mediaPlayer.seekTo(sanitizedOffset);
                }
            }
        return -1;
    }


    public final long getDuration() {
        long duration = -1L;

        if (this.mediaPlayer != null) {
            // Live content reports its live window. Without a player the result is -1.
            duration = this.mediaPlayer.isLive() ? this.mediaPlayer.getLiveWindow() : this.mediaPlayer.getDuration();
        }
        String mLogMessage = "[getDuration] " + duration;
        return duration;
    }

    private void clearSeekHistory() {
        if (this.seekHistory != null) {
            this.seekHistory.clear();
        }
    }

    /**
     * *  Add subtitles URL
     */
    public final void addSubtitleTrack(String url, int index) {
        // The request is recorded even when no download follows.
        this.pendingSubtitleTrack = index;
        // A download is queued only for a new index. lastSubtitleTrack is updated at queue time,
        // so a repeat of the same index is ignored before the download ends. The result arrives in
        // onSrtDownloaded.
        if (activityRef.get() != null && this.lastSubtitleTrack != this.pendingSubtitleTrack) {
            this.operationQueue.enqueue(activityRef.get(), this, OperationType.DOWNLOAD_SRT, "addSubtitlesTrackFromNetwork", url);
            this.lastSubtitleTrack = index;
        }
    }

    /**
     * Select subtitles track
     */
    public final void selectSubtitleTrack(int track) {
        String logMessage = "[selectSubtitleTrack] track: " + track;
        this.pendingSubtitleTrack = track;

        // The request is always recorded but applied only when DRM is initialised and the player
        // prepared. onDrmStopped applies it later otherwise.
        if (this.mediaPlayer != null && this.drmInitialized && this.playbackPrepared) {
            if (this.pendingSubtitleTrack == this.lastSubtitleTrack) {
                return;
            }
            if (this.pendingSubtitleTrack > -1) {
                this.mediaPlayer.selectSubtitleTrack(this.pendingSubtitleTrack);
            } else if (this.pendingSubtitleTrack == -1) {
                this.mediaPlayer.turnOffSubtitles(this.lastSubtitleTrack);
                this.externalSubtitlePath = null;
            }
            this.lastSubtitleTrack = this.pendingSubtitleTrack;
        }
    }

    /**
     * Select audio track
     */
    public final void selectAudioTrack(int track) {
        String mLogMessage = "[selectAudioTrack] track: " + track;
        this.pendingAudioTrack = track;

        if (this.mediaPlayer != null && this.drmInitialized && this.playbackPrepared) {
            // -1 restores the default audio track but leaves currentAudioTrack unchanged. Values
            // below -1, and the track already current, are ignored.
            if (this.pendingAudioTrack <= -1 || this.pendingAudioTrack == this.currentAudioTrack) {
                if (this.pendingAudioTrack == -1) {
                    this.seekPending = true;
                    this.mediaPlayer.selectDefaultAudioTrack();
                }
                return;
            }
            this.seekPending = true;
            this.mediaPlayer.selectAudioTrack(this.pendingAudioTrack);
            this.currentAudioTrack = this.pendingAudioTrack;
        }
    }

    public final long getPosition() {
        if (this.mediaPlayer != null) {
            try {
                // Without a player, or on any exception, the position is 0.
                return this.mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
            }
        }
        return 0;
    }

    public final List<TrackInfo> getAvailableTracks() {
        // Without a player this is a new empty list.
        return this.mediaPlayer != null ? this.mediaPlayer.getTracks() : new ArrayList<TrackInfo>();
    }

    public final boolean isPlaying() {
        if (this.mediaPlayer != null) {
            try {
                return this.mediaPlayer.isPlaying();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /***
     * Forwards these events to the media player.
     */
    @Override
    public final void onRelease() {
        if (mediaPlayer != null) {
            mediaPlayer.onRelease();
        }
    }

    @Override
    public final void onPrepared() {
        if (mediaPlayer != null) {
            mediaPlayer.onPrepared();
        }
    }

    @Override
    public final void onPaused() {
        if (mediaPlayer != null) {
            mediaPlayer.onPaused();
        }
    }

    @Override
    public final void onResumed() {
        if (mediaPlayer != null) {
            mediaPlayer.onResumed();
        }
    }

    public final void setRange(long start, long end, long offset) {
        // These values are used on the next open in onDrmPrepared.
        this.rangeStart = start;
        this.rangeEnd = end;
        this.rangeOffset = offset;
    }

    public final void play() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.play();
        }
    }

    /**
     * A mobile network came up: switches to the URL that the quality selection picks for it, when
     * that is another one and the user chose no quality.
     */
    final void onMobileConnected() {
        // Nothing happens before playback has chosen a URL. selectQualityIndex is evaluated here
        // and again inside updatePlayback.
        if (this.selectedUrl != null && this.userQualityIndex < 0 && selectQualityIndex(this.videoKeys) != this.selectedQualityIndex) {
            updatePlayback();
        }
    }

    void notifySurfaceChanged(int width, int height) {
        String mLogMessage = "[notifySurfaceChanged] " + width + "x" + height;
        if (this.mediaPlayer != null) {
            // The surface dimensions are passed to the player.
            this.mediaPlayer.setVideoSize(width, height);
        }
    }
}
