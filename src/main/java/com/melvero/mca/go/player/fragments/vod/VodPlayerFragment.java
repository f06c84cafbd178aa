/*
 * Plays one catalog video either on the device through PlaybackController or on a Cast receiver
 * through CastManager, and keeps analytics, resume points and watched tags in step with it. play()
 * is re-entered from start-up, onResume, dialog answers, cast disconnects and retries; on each
 * call it walks a fixed chain of checks (network alert, user, PIN setup, age rating, parental PIN,
 * media URLs, resume data) and either stops at a dialog or request or moves playback on. Position,
 * duration, chosen subtitle and audio, and the PIN state are fields shared by the local and cast
 * paths, and onPause saves them to ContinuationStore while this item is being cast so
 * setPlayableItem can restore them. EventBus subscribers run on the main thread and only while
 * registered, between onResume and onPause. A one-second progress tick on uiHandler drives the
 * seek bar and watched tagging, and a second handler posts the heartbeat.
 */
package com.melvero.mca.go.player.fragments.vod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.events.PlayerEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.cast.CastMessagesKt;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.widgets.popover.items.ActionItem;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.player.config.PlayerConfig;
import com.melvero.mca.go.player.config.PlayerPreferences;
import com.melvero.mca.go.player.events.dispatch.PlayerEventPublisher;
import com.melvero.mca.go.player.events.ShowPlayerUIEvent;
import com.melvero.mca.go.player.events.model.SystemUiVisibilityChangeEvent;
import com.melvero.mca.go.player.events.cast.OnCastAudiosReceivedEvent;
import com.melvero.mca.go.player.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.events.model.cast.OnCastDisconnectEvent;
import com.melvero.mca.go.player.events.model.cast.OnCastIdleEvent;
import com.melvero.mca.go.player.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.events.cast.OnCastPlayingEvent;
import com.melvero.mca.go.player.events.model.cast.OnCastProgressEvent;
import com.melvero.mca.go.player.events.cast.OnCastReadyEvent;
import com.melvero.mca.go.player.events.cast.OnCastSubtitlesReceivedEvent;
import com.melvero.mca.go.player.events.remote.cast.CastVolumeChangedEvent;
import com.melvero.mca.go.player.events.model.playbackcontrol.OnClickAudioSubtitlesActionItemEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickCloseButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayerAreaEvent;
import com.melvero.mca.go.player.events.model.playbackcontrol.OnClickQualityActionItemEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickStopButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickVolumeButtonEvent;
import com.melvero.mca.go.player.events.model.playbackcontrol.OnSeekBarNewPositionEvent;
import com.melvero.mca.go.player.fragments.BasePlayerFragment;
import com.melvero.mca.go.player.helpers.ContentTypes;
import com.melvero.mca.go.player.helpers.ParentalPinCallback;
import com.melvero.mca.go.player.helpers.PinCallback;
import com.melvero.mca.go.player.util.PlayerDialogs;
import com.melvero.mca.go.player.helper.PlayerTrackHelper;
import com.melvero.mca.go.player.helpers.ResumeCallback;
import com.melvero.mca.go.player.helpers.ResumeDialogCallback;
import com.melvero.mca.go.player.helpers.TrackListBuilder;
import com.melvero.mca.go.player.models.PlayerContinuationExtras;
import com.melvero.mca.go.player.models.PlayerErrorCode;
import com.melvero.mca.go.player.ui.VoDPlayerView;
import com.melvero.mca.go.player.ui.modes.PlayerType;
import com.melvero.mca.go.player.ui.modes.ViewMode;
import com.melvero.mca.go.preferences.settings.QualityPreferences;
import com.melvero.mca.go.logging.remote.AnalyticsLogger;
import com.melvero.mca.go.data.prefs.store.SharedPrefsStore;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.request.content.media.MediaUrlsRequest;
import com.melvero.mca.gvpclient.api.requests.playback.GetResumeRequest;
import com.melvero.mca.gvpclient.api.requests.playback.HeartbeatRequest;
import com.melvero.mca.gvpclient.api.requests.playback.SaveResumeRequest;
import com.melvero.mca.gvpclient.api.requests.pin.CheckPinRequest;
import com.melvero.mca.gvpclient.request.user.tags.TagAddRequest;
import com.melvero.mca.gvpclient.model.Language;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.player.analytics.YouboraData;
import com.melvero.mca.player.PlaybackController;
import com.melvero.mca.player.PlayerListener;
import com.melvero.mca.sdk.player.drm.DrmManager;
import com.melvero.mca.track.VideoSource;
import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.track.model.ContentSource;
import com.melvero.mca.track.model.ContentInfo;
import com.melvero.mca.core.config.ContentMode;
import com.melvero.mca.track.model.ErrorType;
import com.melvero.mca.track.model.TrackType;
import com.melvero.mca.core.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import sv.movistar.go.R;

/**
 * Passes itself to the PlaybackController it builds and to the PIN, PIN setup and resume dialogs,
 * so engine notifications and every dialog answer call straight back into this instance.
 */
public class VodPlayerFragment extends BasePlayerFragment
  implements PlayerListener, PinCallback, ParentalPinCallback, ResumeCallback, ResumeDialogCallback
{
  static final String TAG = "b";
  /**
   * null stands for "no audio language chosen"; the == comparisons against it are plain null
   * checks, so a chosen language is applied as is while a null one is taken from the available
   * tracks.
   */
  private static final String DEFAULT_TRACK = null;
  /**
   * The item being played; setPlayableItem replaces it, also when the Cast receiver switches to
   * other content.
   */
  public CatalogEntry playableItem;
  protected PlaybackController playbackController;
  protected LanguageOrder languageOrder;
  /**
   * Index into getMedias() of the quality now playing, set by notifyCodeChanged; quality switches
   * skip this index while it is playing.
   */
  protected int currentVideoIndex;
  /**
   * While false on a mobile connection with the network alert enabled, play() stops at the network
   * dialog.
   */
  protected boolean networkConfirmed = false;
  /**
   * Set when the stream URL changes while stopped, so startPlayer reports PLAY instead of RESUME;
   * onDrmPrepareResult clears it.
   */
  protected boolean videoUrlChanged = false;
  protected MediaType mediaType = MediaType.UNKNOWN;
  /**
   * Created in onCreateView; carries the one-second progress tick, and stopAndHideControls clears
   * everything posted on it.
   */
  private Handler uiHandler;
  /**
   * Created lazily by getBackgroundHandler on the calling thread's looper and used only for
   * heartbeat posts.
   */
  private Handler backgroundHandler;
  /**
   * True from scheduleHeartbeat until cancelHeartbeat, so notifyCompleted does not post a second
   * heartbeat.
   */
  boolean heartbeatPending;
  /**
   * Last EventName actually sent; canSendEvent filters duplicates against it and notifyCodeChanged
   * clears it.
   */
  private EventName lastEventName = null;
  /**
   * Desired playing state shown on the play button; it starts true so the first onResume starts
   * playback, and onResume replays only while it is true.
   */
  private boolean playing = true;
  /**
   * Keeps the WATCHED tag (and the series FOLLOW tag) to one request per fragment instance;
   * nothing here clears it.
   */
  private boolean watchedTagSent = false;
  /**
   * Set by the close button so the following onPause skips pausing the controller; onPause clears
   * it again.
   */
  private boolean closeRequested = false;
  private AlertDialog networkDialog;
  private CastManager castManager;
  VoDPlayerView playerView;
  /**
   * Position in seconds; -1 until a value is known, and playOnCast clamps it to 0 when loading the
   * receiver.
   */
  int playbackPosition = -1;
  /**
   * Duration in seconds; 0 means unknown, and trackProgress and getResumeTime return early while
   * it is 0.
   */
  int durationSeconds = 0;
  /**
   * Set in the constructor; sending this event goes to the retry tracker instead of the player
   * event tracker.
   */
  private EventType retryEvent = null;

  /**
   * The two cast track flags together gate applyTracks: whichever cast track event arrives second
   * finds the other flag set and applies the tracks.
   */
  private boolean castSubtitlesReceived = false;
  private boolean castAudiosReceived = false;
  /**
   * Set by the play button when a resume was asked for; play() consumes it on the already-loaded
   * path.
   */
  private boolean resumeRequested;
  /**
   * False until the user has chosen resume or start over (or no resume point exists); play()
   * fetches resume data while it is false and startPlayer seeks only when it is true.
   */
  private boolean playStarted = false;
  /**
   * Passed to the parental PIN dialog and raised on each PIN that is not four digits.
   */
  int pinAttempts = 0;
  /**
   * Set as soon as a well-formed PIN is entered, before the server answers; play() then skips the
   * PIN dialog until resetParentalPinChecked clears it.
   */
  boolean parentalPinChecked = false;
  User user;
  /**
   * True when saved state for this item was restored or after a cast disconnect; with a PIN kept
   * it skips the PIN dialog, and processResumeTime then resumes without asking.
   */
  boolean continuation = false;
  private String pin = null;
  /**
   * -1000 means no choice yet (applySubtitleTrack swaps in the first subtitle locally), -1 means
   * subtitles off, any other value is a subtitle id.
   */
  int subtitleTrackId = -1000;
  String audioLanguage = DEFAULT_TRACK;
  /**
   * Analytics references from the fragment arguments, sent with player, subtitle and audio events
   * and replaced by NO_REFERENCE when cast content changes.
   */
  private String trackId;
  private String uxReference;
  /**
   * Images added to the Cast metadata in this order; onUpdatePlayerWithNewContent reads them back
   * in the same order.
   */
  private Uri primaryImageUri;
  private Uri secondaryImageUri;
  /**
   * Posted on uiHandler by scheduleProgressUpdate, one second ahead.
   */
  private final Runnable progressRunnable = new ProgressRunnable(this);
  /**
   * Posted by scheduleHeartbeat on the handler from getBackgroundHandler and removed by
   * cancelHeartbeat.
   */
  final Runnable heartbeatRunnable = new HeartbeatRunnable(this);

  /**
   * Fixes retryEvent; a tap on the error view sends it after restarting playback.
   */
  public VodPlayerFragment()
  {
    this.retryEvent = EventName.BROWSE_RETRY_VOD_PLAY;
  }

  /**
   * The bundle keys here are read back in onActivityCreated; the media type travels as its int
   * value and falls back to MOVIE when missing.
   */
  public static VodPlayerFragment newInstance(CatalogEntry paramCatalogEntry, MediaType paramMediaType, String trackId, String uxReference)
  {
    VodPlayerFragment localVodPlayerFragment = new VodPlayerFragment();

    Bundle localBundle = new Bundle();
    localBundle.putSerializable("playableItem", paramCatalogEntry);
    localBundle.putInt("mediaType", paramMediaType.value());
    localBundle.putString("trackID", trackId);
    localBundle.putString("uxReference", uxReference);
    localVodPlayerFragment.setArguments(localBundle);

    // A retained fragment keeps this instance, with its controller and fields, across activity
    // recreation.
    localVodPlayerFragment.setRetainInstance(true);

    return localVodPlayerFragment;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Run here and again in onResume, so a manager is picked up once an activity exists and Cast
    // is enabled.
    initCastManager();
  }

  private void initCastManager()
  {
    // Without an activity, or with Cast disabled for this device class (phone or tablet),
    // castManager stays null and isCasting returns false.
    if ((getActivity() != null) && (AppConfig.getInstance().isChromecastEnabled(DeviceUtils.isTablet(this.appContext))) && (this.castManager == null))
      this.castManager = CastManager.getInstance();
  }

  /**
   * Asks the receiver while casting, otherwise the local controller; no controller counts as not
   * playing.
   */
  private boolean isPlaybackActive()
  {
    if (isCasting())
      return this.castManager.isPlaying();
    if (this.playbackController != null)
      return this.playbackController.isPlaying();
    return false;
  }

  /**
   * Each call walks the checks in a fixed order and stops at the first that needs a dialog, a
   * network request or an error; the answer to that step later re-enters play() or continues the
   * chain.
   */
  protected final void play()
  {
    FragmentActivity localActivity = getActivity();

    if ((localActivity == null) || (this.playableItem == null))
    {
      showPlaybackError();
      return;
    }

    if (!isCasting())
    {
      // The controller is built lazily and only for local playback, so it can be null while
      // casting or after a handoff or retry dropped it.
      if (this.playbackController == null)
      {
        this.playbackController = new PlaybackController(getActivity(), this, PlayerConfig.getBufferingRowSize(), PlayerConfig.getLiveStartupDelay(), PlayerConfig.getMinNormalBufferingTime(), ContentMode.VOD_AND_LIVE, "movistargo");
        // The language order's audio and subtitle strings are handed to the controller's userToken
        // and deviceId fields as they stand.
        if (this.languageOrder != null)
        {
          if (this.languageOrder.audio != null)
            this.playbackController.userToken = this.languageOrder.audio;
          if (this.languageOrder.subtitle != null)
            this.playbackController.deviceId = this.languageOrder.subtitle;
        }
        String overrideUrl = PlayerConfig.getOverrideUrl();
        PlayerConfig.getOverrideToken();
        if ((this.playbackController != null) && (overrideUrl != null) && (!overrideUrl.isEmpty()));
        // Bitrate bounds come from PlayerConfig and are set once, when the controller is built.
        this.playbackController.setRange(PlayerConfig.getMinBitrate(), PlayerConfig.getMaxBitrate(), PlayerConfig.getStartBitrate());
      }
    }
    long mediaId = this.playableItem.getMediaIdWithoutUrl(this.mediaType);
    // A media id of -2 ends here with the playback error; a value of 0 or more further down means
    // media URLs still have to be fetched.
    if (mediaId == -2L)
      showPlaybackError();
    else if ((NetworkUtils.isMobileConnection(getActivity())) && (!this.networkConfirmed) && (QualityPreferences.isShowAlert(getActivity())))
      showNetworkDialog();
    else if ((this.mediaType != MediaType.TRAILER) && (this.user == null))
      ContentNotifier.getInstance(getActivity()).register(new UserLoadedCallback(this));
    else if ((this.mediaType != MediaType.TRAILER) && (this.user.isFirstUse(PinType.PARENTALCONTROL)) &&
            (!SharedPrefsStore.getBoolean(localActivity, "paytvsessionfile", "key_parental_pin_never_configured_asked")))
        {
            // First use of parental control: unless the setup question was already asked, the
            // setup dialog is shown and the controller released until it is answered.
            Activity activity = getActivity();
            if ((activity != null) && (!activity.isFinishing()))
            {
              PlayerDialogs.showPinSetupDialog(getActivity(), this);
              sendEvent(PlayerEvent.DIALOG_PIN_START);
              releaseController();
            }
          }
          else if (this.playableItem.ageRating == null)
          {
            // An item without an age rating is first completed through DetailSessionCallback.
            GVPClient.signInTrustedDevice(getActivity(), new DetailSessionCallback(this));
          }
          else if (((this.continuation) && (this.pin != null)) || (this.mediaType == MediaType.TRAILER) || (!this.user.isEnabled(PinType.PARENTALCONTROL)) || (this.playableItem.ageRating.age < this.user.minimumAgeRating) || (this.parentalPinChecked))
          {
            // Playback is allowed here when a continuation carries a PIN, for trailers, when
            // parental control is off, when the item's age is below the user's minimum, or after a
            // PIN was entered; for example age 12 with a minimum of 16 passes without a PIN.
            if ((!isCasting()) && (mediaId >= 0L))
            {
              // Media URLs are still needed, so they are fetched for all playable medias of this
              // type.
              List<Media> medias = this.playableItem.getPlayableMedias(this.mediaType);
              sendEvent(PlayerEvent.GET_MEDIA_URL_START);
              GVPClient.signInTrustedDevice(getActivity(), new MediaUrlsSessionCallback(this, medias));
            }
            else if ((!isCasting()) && (this.playbackController.drmInitialized))
            {
              // An already-initialised player resumed by the play button restarts playback without
              // seeking (startPlayer(-1)) and re-arms the heartbeat from scratch.
              if (this.resumeRequested)
              {
                this.resumeRequested = false;
                scheduleProgressUpdate();
                startPlayer(-1);
                cancelHeartbeat();
                scheduleHeartbeat();
              }
              else
              {
                scheduleProgressUpdate();
                this.playbackController.updatePlayback();
              }
            }
            else if (!this.playStarted)
            {
              // No resume choice made yet, so the stored resume point is fetched first; this path
              // also runs while casting.
              GVPClient.signInTrustedDevice(getActivity(), new ResumeDataSessionCallback(this));
            }
            else
            {
              // Resume choice already made: signs in and continues to the local start.
              GVPClient.signInTrustedDevice(getActivity(), new PlayLocalSessionCallback(this));
            }
          }
          else
          {
            // The PIN is required and not yet given, so the parental PIN dialog is shown.
            showParentalPin();
          }
  }

  /**
   * Saves the resume point only after playback started, never for trailers, and only when the
   * resume time lies past the watched start offset.
   */
  private void markWatchedIfNeeded()
  {
    boolean pastWatchedOffset = getResumeTime() > PlayerConfig.getWatchedStartOffset();
    if ((this.playStarted) && (this.mediaType != MediaType.TRAILER) && (pastWatchedOffset))
      GVPClient.signInTrustedDevice(getActivity(), new SaveResumeSessionCallback(this));
  }

  /**
   * uiHandler is created here, so methods that use it directly (stopAndHideControls,
   * pausePlayback, onPause) need the view to exist.
   */
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_player_vod, paramViewGroup, false);

    this.playerView = ((VoDPlayerView)localView.findViewById(R.id.widget_player_view));
    this.playerView.init(getActivity(), PlayerType.VOD);
    this.uiHandler = new Handler();

    setupPlayerView(this.playerView, paramViewGroup);

    return localView;
  }

  /**
   * Starting at 0 with playStarted set makes play() take the local start path rather than fetching
   * resume data again.
   */
  final void playFromStart()
  {
    this.playbackPosition = 0;
    this.playStarted = true;
    play();
  }

  /**
   * The cover image serves as both primary and secondary image; with no cover both stay null and
   * the Cast metadata carries no images.
   */
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);

    CatalogEntry localPlayableItem = (CatalogEntry)getArguments().getSerializable("playableItem");

    MediaType localMediaType = MediaType.fromInt(getArguments().getInt("mediaType", MediaType.MOVIE.value()));

    Uri primaryUri = null;
    Uri secondaryUri = null;
    if ((localPlayableItem != null) && (localPlayableItem.getCoverImageUrl() != null))
    {
      primaryUri = Uri.parse(localPlayableItem.getCoverImageUrl());
      secondaryUri = primaryUri;
    }

    String localTrackId = getArguments().getString("trackID");
    String localUxReference = getArguments().getString("uxReference");

    setPlayableItem(localPlayableItem, localMediaType, primaryUri, secondaryUri, localTrackId, localUxReference);
  }

  /**
   * Restores the saved position, PIN state and tracks only when the stored extras belong to this
   * item's id; otherwise continuation is cleared. The item must be non-null whenever extras are
   * stored.
   */
  private void setPlayableItem(CatalogEntry paramCatalogEntry, MediaType paramMediaType, Uri primaryUri, Uri secondaryUri, String trackId, String uxReference)
  {
    this.playableItem = paramCatalogEntry;
    this.mediaType = paramMediaType;
    PlayerContinuationExtras localPlayerContinuationExtras = ContinuationStore.get();
    if ((localPlayerContinuationExtras != null) && (localPlayerContinuationExtras.contentId == this.playableItem.getId()))
    {
      this.pin = localPlayerContinuationExtras.pin;
      this.parentalPinChecked = localPlayerContinuationExtras.parentalPinChecked;
      this.playbackPosition = localPlayerContinuationExtras.position;
      this.audioLanguage = localPlayerContinuationExtras.audioLanguage;
      this.subtitleTrackId = localPlayerContinuationExtras.subtitleId;
      this.continuation = true;
    }
    else
    {
      this.continuation = false;
    }

    this.primaryImageUri = primaryUri;
    this.secondaryImageUri = secondaryUri;

    this.trackId = trackId;
    this.uxReference = uxReference;
  }

  /**
   * While casting the cast handlers have already selected the tracks, so only the buttons are
   * refreshed.
   */
  private void applyTracks()
  {
    if (!isCasting())
    {
      applySubtitleTrack(this.subtitleTrackId);
      applyAudioLanguage(this.audioLanguage);
    }
    updateTrackButtons();
  }

  /**
   * Returns the language to keep. For null it returns the receiver's language when casting, or the
   * first entry of the ordered, one-per-language list after selecting it locally. A non-null
   * language is selected on the first local track with the same language and returned unchanged
   * even when no track matches or the player is not prepared.
   */
  private String applyAudioLanguage(String paramString)
  {
    if (paramString == DEFAULT_TRACK)
    {
      if (isCasting())
      {
        paramString = this.castManager.getAudioLanguage();
      }
      else if ((this.playbackController != null) && (this.playbackController.playbackPrepared))
      {
        List<TrackInfo> localList = getAvailableAudioTracks();
        if (localList != null)
        {
          Iterator<TrackInfo> localIterator = localList.iterator();
          if (localIterator.hasNext())
          {
            TrackInfo localTrackInfo = localIterator.next();
            this.playbackController.selectAudioTrack(localTrackInfo.id);
            paramString = localTrackInfo.language;
          }
        }
      }
    }
    else if (isCasting())
    {
      this.castManager.selectAudioLanguage(paramString);
    }
    else if ((this.playbackController != null) && (this.playbackController.playbackPrepared))
    {
      List<TrackInfo> localList = getAvailableAudioTracks();
      if (localList != null)
      {
        for (TrackInfo localTrackInfo : localList)
        {
          if (paramString.equals(localTrackInfo.language))
          {
            this.playbackController.selectAudioTrack(localTrackInfo.id);
            break;
          }
        }
      }
    }
    return paramString;
  }

  /**
   * The playing state and button change before anything else. Locally this always goes through
   * play(); on a receiver it resumes a paused stream, runs play() if no resume choice was made,
   * and otherwise loads the item again.
   */
  final void resumePlayback()
  {
    this.playing = true;
    this.playerView.setPlayingState(this.playing);
    if (!isCasting())
    {
      play();
    }
    else if (this.castManager.isPaused())
      this.castManager.play();
    else if (!this.playStarted)
      play();
    else
      playOnCast();
  }

  /**
   * A finishing activity gets no dialog; with a dialog shown the controller is released until the
   * answer comes.
   */
  private void showParentalPin()
  {
    Activity localActivity = getActivity();
    if ((localActivity != null) && (!localActivity.isFinishing()))
    {
      PlayerDialogs.showParentalPinDialog(getActivity(), this.pinAttempts, this);
      sendEvent(PlayerEvent.DIALOG_PIN_START);
      releaseController();
    }
  }

  /**
   * Only the format is checked here: exactly four digits, so "123" or "12a4" raise the attempt
   * count and show the dialog again. A well-formed PIN is marked as checked and kept before the
   * server check runs through PinCheckSessionCallback.
   */
  @Override
  public final void onPinEntered(String paramString)
  {
    if (paramString.matches("^[0-9]{4}$"))
    {
      this.parentalPinChecked = true;
      this.pin = paramString;
      GVPClient.signInTrustedDevice(getActivity(), new PinCheckSessionCallback(this, paramString));
    }
    else
    {
      this.parentalPinChecked = false;
      this.pinAttempts += 1;
      showParentalPin();
    }
  }

  @Override
  public final void onPinCancelled()
  {
    logEvent(PlayerEvent.DIALOG_PIN_END);
  }

  /**
   * Flushes pending analytics, sends the event and releases the controller; used when a dialog is
   * cancelled.
   */
  private void logEvent(EventType paramEventType)
  {
    AnalyticsLogger.flush();
    sendEvent(paramEventType);
    releaseController();
  }

  protected final void sendEvent(EventType paramEventType)
  {
    sendEventDetailed(paramEventType, "", null);
  }

  /**
   * Releases the engine's resources but keeps the controller object, unlike handOffToCast and the
   * retry tap, which drop it.
   */
  final void releaseController()
  {
    if (this.playbackController != null)
      this.playbackController.onRelease();
  }

  /**
   * Nothing is sent while casting, without an activity, controller or item, or when canSendEvent
   * filters the event. The media id is that of the selected quality, 0 while no quality is
   * selected, and the position is in seconds.
   */
  private void sendEventDetailed(EventType paramEventType, String code, String extra)
  {
    if ((isCasting()) || (getActivity() == null) || (this.playbackController == null) || (this.playableItem == null) || (!canSendEvent(paramEventType)))
      return;

    // A selected index must lie inside getPlayableMedias for this media type.
    int qualityIndex = this.playbackController.selectedQualityIndex;
    long id = 0;
    if (qualityIndex >= 0)
      id = this.playableItem.getPlayableMedias(this.mediaType).get(qualityIndex).getId();
    long position = this.playbackPosition;

    if (paramEventType.equals(this.retryEvent))
      AnalyticsTracker.trackRetry(getActivity(), this.playableItem, EventName.BROWSE_RETRY_VOD_PLAY);
    else
      AnalyticsTracker.trackPlayerEvent(getActivity(), code, this.playableItem, id, position, this.trackId, this.uxReference, paramEventType, extra);

    // Only EventName values that passed every check update the history that canSendEvent reads.
    if ((paramEventType instanceof EventName))
      this.lastEventName = ((EventName)paramEventType);
  }

  public final boolean isCasting()
  {
    return (this.castManager != null) && (this.castManager.connected);
  }

  /**
   * Blocks duplicate player events, judged by the last EventName actually sent. PLAYER_PLAY passes
   * only as the first event or after an error event. PLAYER_RESUME passes only at the start, after
   * STOP or PAUSE, or after an error. PLAYER_STOP passes only once something was sent and the last
   * event was not already STOP. An error event passes unless it was the last one sent. Every other
   * event always passes. For example, in PLAY, STOP, STOP the second STOP is dropped, and after
   * PLAYER_BUFFERING a RESUME is dropped.
   */
  private boolean canSendEvent(EventType paramEventType)
  {
    if ((paramEventType instanceof EventName))
      switch ((EventName)paramEventType)
      {
      case PLAYER_PLAY:
        return (this.lastEventName == null) || (this.lastEventName.isErrorEvent());
      case PLAYER_RESUME:
        return (this.lastEventName == null) || (this.lastEventName == EventName.PLAYER_STOP) || (this.lastEventName == EventName.PLAYER_PAUSE) || (this.lastEventName.isErrorEvent());
      case PLAYER_STOP:
        return (this.lastEventName != null) && (this.lastEventName != EventName.PLAYER_STOP);
      default:
        // One failure that the engine reports twice (a refused licence: its error, then the
        // failed prepare) is one error event.
        return !((EventName)paramEventType).isErrorEvent() || (paramEventType != this.lastEventName);
      }

    return true;
  }

  /**
   * playStarted makes play() take the local start path; the position set by processResumeTime is
   * kept for the seek.
   */
  @Override
  public final void onResumeAccepted()
  {
    this.playStarted = true;
    resumePlayback();
    sendEvent(PlayerEvent.DIALOG_RESUME_END);
    releaseController();
  }

  /**
   * With the position reset first, getResumeTime returns 0 (0 - 0 or unknown duration), so
   * markWatchedIfNeeded saves only if the watched offset is below 0.
   */
  @Override
  public final void onStartOverSelected()
  {
    this.playbackPosition = 0;
    this.playStarted = true;
    markWatchedIfNeeded();
    resumePlayback();
    sendEvent(PlayerEvent.DIALOG_RESUME_END);
    releaseController();
  }

  @Override
  public final void onResumeCancelled()
  {
    logEvent(PlayerEvent.DIALOG_RESUME_END);
  }

  /**
   * Records that the setup question was asked, then continues playback.
   */
  @Override
  public final void onPinSetupAccepted()
  {
    PlayerPreferences.setPinSetupAsked(getActivity(), true);
    resumePlayback();
    sendEvent(PlayerEvent.DIALOG_PIN_END);
    releaseController();
  }

  @Override
  public final void onPinSetupCancelled()
  {
    logEvent(PlayerEvent.DIALOG_PIN_END);
  }

  /**
   * paramInt is in seconds and -1 skips the seek; for example 120 seeks to 120000 ms. A positive
   * kept position with an unchanged URL reports RESUME, anything else PLAY.
   */
  private void startPlayer(int paramInt)
  {
    this.playbackController.togglePlayback();
    if ((this.playStarted) && (paramInt >= 0))
    {
      long seekMs = paramInt * 1000L;
      this.playbackController.seekTo(seekMs);
    }
    if ((this.playbackPosition > 0) && (!this.videoUrlChanged))
    {
      EventName resumeEvent = EventName.PLAYER_RESUME;
      if (isCasting())
        resumeEvent = EventName.BROWSE_CHROMECAST_PLAYER_RESUME;
      sendEvent(resumeEvent);
      return;
    }
    sendEvent(EventName.PLAYER_PLAY);
  }

  /**
   * Signs in first; the tag request is sent by TagProductSessionCallback.
   */
  private void tagProduct(long productId, ProductType productType, TagType tagType, Object tagValue)
  {
    GVPClient.signInTrustedDevice(getActivity(), new TagProductSessionCallback(this, productId, productType, tagType, tagValue));
  }

  /**
   * With more than 2 seconds left it moves the bar and, past the watched offset, tags a movie as
   * WATCHED once and follows its series when it is an episode. Within the last 2 seconds it
   * reports STOP, e.g. duration 3600 and position 3599; canSendEvent drops the repeats on later
   * ticks.
   */
  private void trackProgress(int paramInt)
  {
    if ((this.durationSeconds <= 0) || (paramInt < 0))
      return;

    if (this.durationSeconds - paramInt > 2L)
    {
      this.playerView.updateProgress(this.durationSeconds, paramInt);
      if (paramInt > PlayerConfig.getWatchedStartOffset())
      {
        if ((!this.watchedTagSent) && (this.mediaType == MediaType.MOVIE))
        {
          tagProduct(this.playableItem.getId(), ProductType.MOVIE, TagType.WATCHED, Boolean.valueOf(true));
          this.watchedTagSent = true;
          if (this.playableItem.movieType == MovieType.EPISODE)
            tagProduct(this.playableItem.seriesId, ProductType.SERIE, TagType.FOLLOW, Boolean.valueOf(true));
        }
      }
    }
    else
    {
      EventName localEventName = EventName.PLAYER_STOP;
      if (isCasting())
        localEventName = EventName.BROWSE_CHROMECAST_PLAYER_STOP;
      sendEvent(localEventName);
      AnalyticsLogger.flush();
    }
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onClickPlayButtonEvent(OnClickPlayButtonEvent event)
  {
    if (!isCasting())
      resetHideControlsTimer();
    // Read before toggling. play() consumes and clears it on the already-loaded path, so the
    // event below goes by the value read here.
    final boolean resume = !isPlaybackActive();
    this.resumeRequested = resume;
    if (isPlaybackActive())
      pausePlayback();
    else
      resumePlayback();
    // sendEvent drops everything while casting, so the cast pause and resume events go to the
    // tracker directly.
    if (!resume)
      if (isCasting())
      {
        AnalyticsTracker.trackEvent(getActivity().getApplicationContext(), EventName.BROWSE_CHROMECAST_PLAYER_PAUSE);
      }
      else
        sendEvent(EventName.PLAYER_PAUSE);
    else if (isCasting())
      AnalyticsTracker.trackEvent(getActivity().getApplicationContext(), EventName.BROWSE_CHROMECAST_PLAYER_RESUME);
    else
      sendEvent(EventName.PLAYER_RESUME);
  }

  /**
   * The receiver is stopped whenever a manager exists; the cast STOP event is tracked only if the
   * session still counts as connected afterwards.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onClickStopButtonEvent(OnClickStopButtonEvent paramOnClickStopButtonEvent)
  {
    if (this.castManager != null)
      this.castManager.stop();
    sendStopEvent();
    Activity localActivity = getActivity();
    if ((localActivity != null) && (isCasting()))
      AnalyticsTracker.trackEvent(localActivity.getApplicationContext(), EventName.BROWSE_CHROMECAST_PLAYER_STOP);
  }

  /**
   * A failing flush is swallowed so the stop path goes on.
   */
  private void sendStopEvent()
  {
    sendEvent(EventName.PLAYER_STOP);
    try
    {
      AnalyticsLogger.flush();
    }
    catch (Exception localException)
    {
      localException.getMessage();
    }
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onClickVolumeButtonEvent(OnClickVolumeButtonEvent paramOnClickVolumeButtonEvent)
  {
    AudioManager localAudioManager = (AudioManager)getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    if (isCasting())
    {
      // The volume stays as it is and only the system volume panel appears.
      localAudioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_SAME, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.FLAG_SHOW_UI);
    }
    else
    {
      // Setting the current volume again with FLAG_SHOW_UI only shows the volume panel.
      int volume = localAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      localAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }
  }

  /**
   * The label changes first. Each media whose id equals the chosen one is selected, unless it is
   * the current index and already playing; for example choosing the id at index 2 while index 0
   * plays selects index 2.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onClickQualityActionItemEvent(OnClickQualityActionItemEvent event)
  {
    if ((this.playbackController == null) || (event == null))
      return;

    updateQualityLabel(event.qualityName);

    List<Media> medias = getMedias();
    int selectedMediaId = event.mediaId;
    for (int index = 0; index < medias.size(); index++)
    {
      // The int id from the event is widened to long for the comparison.
      if (medias.get(index).getId() != selectedMediaId)
        continue;
      if ((this.currentVideoIndex == index) && (this.playbackController.isPlaying()))
        continue;
      showLoading();
      this.playbackController.selectQualityByUser(index);
    }
  }

  /**
   * Returns an empty list when no item is set, so loops over it simply do nothing.
   */
  final List<Media> getMedias()
  {
    List<Media> localList;
    if (this.playableItem != null)
      localList = this.playableItem.getPlayableMedias(this.mediaType);
    else
      localList = new ArrayList<>();
    return localList;
  }

  /**
   * The target is clamped to 2 seconds before the end: a 600000 ms stream gives 598, so a request
   * for 599 seeks to 598. Any exception, such as a missing controller or session, is reported as a
   * seek bar error and ends playback.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onSeekBarNewPosition(OnSeekBarNewPositionEvent event)
  {
    if (event == null)
      return;
    try
    {
      int position = event.position;
      int maxPosition;

      // keep the seek two seconds before the end of the stream
      if (isCasting())
        maxPosition = (int)(Math.round(this.castManager.castSession.getRemoteMediaClient().getStreamDuration() / 1000L) - 2L);
      else
        maxPosition = (int)(Math.round(this.playbackController.getDuration() / 1000L) - 2L);
      if (position >= maxPosition)
        position = maxPosition;
      resetHideControlsTimer();

      // Re-arms the tick so the bar resumes its one-second updates from the new point.
      scheduleProgressUpdate();

      if (!isCasting())
      {
        long seekMs = position * 1000L;
        this.playbackController.seekTo(seekMs);
      }
      else
      {
        // The receiver takes milliseconds.
        this.castManager.seek((long)(int)(position * 1000L));
      }

      // Stored after the seek so analytics, heartbeat and the resume point use the new position.
      this.playbackPosition = position;
    }
    catch (Exception localException)
    {
      sendEventWithCode(EventName.PLAYER_ERROR_ANDROID_SYSTEM, PlayerErrorCode.SEEKBAR_ERROR.code, null);
      showPlaybackError();
    }
  }

  /**
   * Removing before posting keeps at most one pending tick.
   */
  final void scheduleProgressUpdate()
  {
    if (this.uiHandler == null)
      return;
    this.uiHandler.removeCallbacks(this.progressRunnable);
    this.uiHandler.postDelayed(this.progressRunnable, 1000L);
  }

  final void showPlaybackError()
  {
    stopAndHideControls();
    showErrorResId(R.string.player_error_playback);
  }

  /**
   * Clears every pending message on uiHandler, including the progress tick; the heartbeat lives on
   * the other handler and is not touched.
   */
  final void stopAndHideControls()
  {
    if (this.playbackController != null)
      this.playbackController.stop();
    this.uiHandler.removeCallbacksAndMessages(null);
    this.playing = false;
    this.playerView.setPlayingState(this.playing);
  }

  /**
   * Shows nothing while the fragment is detached.
   */
  private void showErrorResId(int paramInt)
  {
    if ((getActivity() != null) && (isAdded()))
    {
      showError(getActivity().getResources().getString(paramInt));
    }
  }

  /**
   * Does nothing before getBackgroundHandler has created the handler.
   */
  protected final void cancelHeartbeat()
  {
    if (this.backgroundHandler != null)
    {
      this.backgroundHandler.removeCallbacks(this.heartbeatRunnable);
      this.heartbeatPending = false;
    }
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onClickAudioSubtitlesActionItemEvent(OnClickAudioSubtitlesActionItemEvent event)
  {
    if (event == null)
      return;
    long selectedMediaId = 0L;
    long id;

    switch (event.actionItem.type)
    {
    case SUBTITLE:
    {
      int subtitleId = (int)event.actionItem.id;

      // A subtitle is applied and tracked only when it differs from the current one; tracking
      // needs a controller and uses media id 0 while no quality is selected.
      if (subtitleId != this.subtitleTrackId)
      {
        this.subtitleTrackId = subtitleId;
        applySubtitleTrack(this.subtitleTrackId);
        id = this.playableItem.getId();
        if (this.playbackController != null)
        {
          int qualityIndex = this.playbackController.selectedQualityIndex;
          if (qualityIndex >= 0)
            selectedMediaId = this.playableItem.getPlayableMedias(this.mediaType).get(qualityIndex).getId();
          AnalyticsTracker.trackSubtitleChange(getActivity().getApplicationContext(), subtitleId, id, selectedMediaId, this.trackId, this.uxReference);
        }
      }
      break;
    }
    case AUDIO:
    {
      String value = event.actionItem.value;
      // Audio languages are compared ignoring case, so "ES" after "es" changes nothing.
      if (!value.equalsIgnoreCase(this.audioLanguage))
      {
        ActionItem localActionItem = event.actionItem;
        if (localActionItem != null)
        {
          this.audioLanguage = localActionItem.value;
          int audioTrackId = (int)localActionItem.id;
          // A negative track id is not passed to the local player, but the language is still
          // stored.
          if (isCasting())
            this.castManager.selectAudioLanguage(this.audioLanguage);
          else if ((this.playbackController != null) && (this.playbackController.playbackPrepared) && (audioTrackId >= 0))
            this.playbackController.selectAudioTrack(audioTrackId);

        }
        else
        {
          this.audioLanguage = null;
        }
        // The reported language is that of the controller track whose id equals the item id;
        // nothing is reported when none matches or no controller exists.
        int selectedTrackId = (int)event.actionItem.id;
        if (this.playbackController != null)
        {
          List<TrackInfo> trackInfos = this.playbackController.getAvailableTracks();
          if (trackInfos != null)
          {
            for (TrackInfo trackInfo : trackInfos)
            {
              if (trackInfo.id != selectedTrackId)
                continue;
              String language = trackInfo.language;
              id = this.playableItem.getId();
              if (this.playbackController != null)
              {
                int qualityIndex = this.playbackController.selectedQualityIndex;
                if (qualityIndex >= 0)
                  selectedMediaId = this.playableItem.getPlayableMedias(this.mediaType).get(qualityIndex).getId();
                AnalyticsTracker.trackAudioChange(getActivity().getApplicationContext(), language, id, selectedMediaId, this.trackId, this.uxReference);
              }
              break;
            }
          }
        }
      }
      break;
    }
    default:
      break;
    }
  }

  /**
   * Returns the id that was applied. Locally -1000 becomes the first subtitle's id, e.g. subtitles
   * [7, 9] give 7, and stays -1000 when there are none. A subtitle with a URL is side-loaded by
   * its list index; one without is selected by id. The receiver is used only when the local player
   * is not prepared.
   */
  private int applySubtitleTrack(int paramInt)
  {
    if ((paramInt == -1000) && (!isCasting()))
      paramInt = getDefaultSubtitleId();
    if (paramInt != -1000)
    {
      if ((this.playbackController != null) && (this.playbackController.playbackPrepared))
      {
        if (paramInt == -1)
        {
          this.playbackController.selectSubtitleTrack(-1);
        }
        else if ((this.playableItem != null) && (this.playableItem.subtitles != null))
        {
          for (Subtitle localSubtitle : this.playableItem.subtitles)
          {
            if (localSubtitle.id == paramInt)
            {
              String url = localSubtitle.url;
              if (url != null)
                this.playbackController.addSubtitleTrack(url, this.playableItem.subtitles.indexOf(localSubtitle));
              else
                this.playbackController.selectSubtitleTrack((int)localSubtitle.id);
              break;
            }
          }
        }
      }
      else if (isCasting())
      {
        this.castManager.selectSubtitle(paramInt);
      }
    }
    // Turning subtitles off also clears any line already on screen.
    if (paramInt == -1)
      this.playerView.setSubtitleText("");
    return paramInt;
  }

  /**
   * -1000 when the item has no subtitles.
   */
  private int getDefaultSubtitleId()
  {
    int subtitleId = -1000;
    if ((this.playableItem != null) && (this.playableItem.subtitles != null) && (this.playableItem.subtitles.size() > 0))
      subtitleId = (int)this.playableItem.subtitles.get(0).id;
    return subtitleId;
  }

  /**
   * closeRequested is set before closePlayer so the onPause that follows does not pause playback.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onClickCloseButtonEvent(OnClickCloseButtonEvent event)
  {
    this.closeRequested = true;
    sendStopEvent();
    closePlayer();
  }

  /**
   * The code is sent as hex, e.g. 255 becomes "ff".
   */
  protected final void sendEventWithCode(EventType paramEventType, int paramInt, String paramString)
  {
    sendEventDetailed(paramEventType, Integer.toHexString(paramInt), paramString);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onCastAudiosReceived(OnCastAudiosReceivedEvent paramOnCastAudiosReceivedEvent)
  {
    if (paramOnCastAudiosReceivedEvent == null)
      return;
    // A kept language is re-applied on the receiver.
    if (this.audioLanguage != DEFAULT_TRACK)
      this.castManager.selectAudioLanguage(this.audioLanguage);
    this.castAudiosReceived = true;
    if (this.castSubtitlesReceived)
      applyTracks();
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onCastSubtitlesReceived(OnCastSubtitlesReceivedEvent paramOnCastSubtitlesReceivedEvent)
  {
    if (paramOnCastSubtitlesReceivedEvent == null)
      return;
    // A kept subtitle is re-applied; otherwise the receiver's first subtitle is selected.
    if (this.subtitleTrackId != -1000)
      this.castManager.selectSubtitle(this.subtitleTrackId);
    else
      this.castManager.selectSubtitleByIndex(0);
    this.castSubtitlesReceived = true;
    if (this.castAudiosReceived)
      applyTracks();
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onCastReady(OnCastReadyEvent paramOnCastReadyEvent)
  {
    if (paramOnCastReadyEvent == null)
      return;
    playOnCast();
  }

  /**
   * The position is loaded in milliseconds, with -1 clamped to 0, e.g. 95 gives 95000; the custom
   * data carries the audio language, subtitle id and trailer flag.
   */
  final void playOnCast()
  {
    MediaInfo localMediaInfo = buildCastMediaInfo();
    this.playerView.prepareForPlayback();
    JSONObject localJSONObject = CastMessagesKt.formatVoD(this.audioLanguage, this.subtitleTrackId, this.mediaType == MediaType.TRAILER);
    this.castManager.load(localMediaInfo, (int)(Math.max(0, this.playbackPosition) * 1000L), localJSONObject);
  }

  private MediaInfo buildCastMediaInfo()
  {
    MediaMetadata localMediaMetadata = new MediaMetadata(1);
    MovieType localMovieType = this.playableItem.movieType;
    localMediaMetadata.putInt("movieType", localMovieType.value());

    // For an episode the host activity's toolbar title becomes the title and the item title the
    // subtitle, which needs the host to be a BaseActivity.
    if (localMovieType == MovieType.EPISODE)
    {
      String str = ((BaseActivity)getActivity()).getToolbarTitle();
      localMediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, this.playableItem.title);
      localMediaMetadata.putString(MediaMetadata.KEY_TITLE, str);
    }
    else
    {
      localMediaMetadata.putString(MediaMetadata.KEY_TITLE, this.playableItem.title);
    }

    if (this.primaryImageUri != null)
      localMediaMetadata.addImage(new WebImage(this.primaryImageUri));
    if (this.secondaryImageUri != null)
      localMediaMetadata.addImage(new WebImage(this.secondaryImageUri));

    // The content id is the numeric item id, and onUpdatePlayerWithNewContent parses it back with
    // Long.valueOf.
    return new MediaInfo.Builder(String.valueOf(this.playableItem.getId())).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("video/mp4").setMetadata(localMediaMetadata).build();
  }

  @Override
  public final void reloadContent()
  {
    updateUi();
    play();
  }

  /**
   * Live content only flushes analytics. Otherwise a minimal entry is rebuilt from the receiver's
   * media info: id, title, subtitle and up to two images, with one image used for both and none
   * leaving both null. The trailer flag in the custom data gives TRAILER, a buffered stream MOVIE,
   * anything else UNKNOWN.
   */
  @Override
  public final void onUpdatePlayerWithNewContent(String title, int id, String type)
  {
    if ((type.equals("live")) || (type.equals(ContentTypes.LIVE_EVENT)))
    {
      AnalyticsLogger.flush();
    }
    else
    {
      MediaInfo mediaInfo = this.castManager.getMediaInfo();
      if (mediaInfo == null)
        return;

      CatalogEntry entry = new CatalogEntry();
      if (mediaInfo != null)
      {
        MediaMetadata mediaMetadata = mediaInfo.getMetadata();
        entry.itemId = Long.valueOf(mediaInfo.getContentId());
        entry.title = mediaMetadata.getString(MediaMetadata.KEY_TITLE);
        entry.subtitle = mediaMetadata.getString(MediaMetadata.KEY_SUBTITLE);
      }
      List<WebImage> images = mediaInfo.getMetadata().getImages();
      Uri primaryUri = images.isEmpty() ? null : images.get(0).getUrl();
      Uri secondaryUri = images.size() < 2 ? primaryUri : images.get(1).getUrl();

      MediaType mediaType = MediaType.UNKNOWN;
      if ((mediaInfo.getCustomData() != null) && (mediaInfo.getCustomData().optBoolean("isTrailer")))
        mediaType = MediaType.TRAILER;
      else if (mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_BUFFERED)
        mediaType = MediaType.MOVIE;

      setPlayableItem(entry, mediaType, primaryUri, secondaryUri, AnalyticsTracker.NO_REFERENCE, AnalyticsTracker.NO_REFERENCE);
      updateUi();
    }
  }

  /**
   * Needs playerView, so it runs only after onCreateView. The remote view mode is used while
   * casting; otherwise quality options, controls and the progress tick are set up.
   */
  private void updateUi()
  {
    this.playerView.bind(this.playableItem);
    updateTrackButtons();
    if (isCasting())
    {
      this.playerView.setChromeCastView(this.playableItem, this.secondaryImageUri);
      this.playerView.setViewMode(ViewMode.REMOTE);
      showUi();
      this.castManager.refreshState();
    }
    else
    {
      this.playerView.setViewMode(ViewMode.LOCAL);
      updateQualityOptions();
      initLocalControls();
      scheduleProgressUpdate();
    }
    updateVolumeIcon(isMuted());
    updatePlayingState();
  }

  /**
   * The local side waits for a prepared player. On the receiver a subtitle selection of 0 is shown
   * as off (-1). Locally an item without subtitles is filled with the player's embedded ones and
   * the choice re-applied, and the item's subtitle list is changed in place.
   */
  private void updateTrackButtons()
  {
    boolean cast = isCasting();
    if ((!cast) && ((this.playbackController == null) || (!this.playbackController.playbackPrepared)))
      return;
    List<ActionItem> audioTracks;
    if (cast)
    {
      this.audioLanguage = this.castManager.getAudioLanguage();
      audioTracks = PlayerTrackHelper.toActionItems(this.castManager.audioTracks, TrackType.AUDIO);
    }
    else
    {
      List<TrackInfo> playerAudioTracks = getAvailableAudioTracks();
      audioTracks = TrackListBuilder.fromTracks(playerAudioTracks, TrackType.AUDIO, getString(R.string.player_no_subtitles_action_item));
    }
    List<ActionItem> subtitles;
    if (cast)
    {
      if (this.castManager.subtitleSelection == 0)
        this.subtitleTrackId = -1;
      subtitles = PlayerTrackHelper.toActionItems(this.castManager.subtitleTracks, TrackType.SUBTITLE);
    }
    else
    {
      if (this.playableItem.subtitles == null || this.playableItem.subtitles.size() == 0)
      {
        this.playableItem.subtitles = buildEmbeddedSubtitles();
        this.subtitleTrackId = applySubtitleTrack(this.subtitleTrackId);
      }
      this.playableItem.addDefaultSubtitleIfMissing();
      subtitles = TrackListBuilder.fromSubtitles(this.playableItem.subtitles, getString(R.string.player_no_subtitles_action_item));
    }
    this.playerView.setTracks(this.audioLanguage, audioTracks, this.subtitleTrackId, subtitles);
  }

  private void updateQualityOptions()
  {
    if (this.playbackController != null)
      setQualityOptions(DeviceUtils.toVideos(getMedias()), this.playbackController.selectedQualityIndex);
  }

  private void updatePlayingState()
  {
    this.playerView.setPlayingState(this.playing);
  }

  /**
   * Keeps one track per language and then applies the configured language order.
   */
  private List<TrackInfo> getAvailableAudioTracks()
  {
    List<TrackInfo> tracks = this.playbackController.getAvailableTracks();
    tracks = uniqueByLanguage(tracks);
    return orderAudioTracks(tracks);
  }

  // keeps one track per language, the one with the highest bitrate
  private static List<TrackInfo> uniqueByLanguage(List<TrackInfo> tracks)
  {
    HashMap<String, TrackInfo> parsed = new HashMap<>();
    if (tracks != null)
      for (TrackInfo track : tracks)
      {
        // A later track replaces a kept one only with a strictly higher bitrate, e.g. es at 128
        // then 192 kbps keeps 192; on a tie the first stays. The result follows HashMap order
        // until orderAudioTracks sorts it.
        if ((!parsed.containsKey(track.language)) || (track.bitrate > parsed.get(track.language).bitrate))
          parsed.put(track.language, track);
      }
    return new ArrayList<>(parsed.values());
  }

  /**
   * Each embedded subtitle track becomes a Subtitle with the track's id, language code and label;
   * an unprepared player gives an empty list, which orderSubtitles returns as is.
   */
  private List<Subtitle> buildEmbeddedSubtitles()
  {
    List<Subtitle> subtitles = new ArrayList<>();
    if ((this.playbackController != null) && (this.playbackController.playbackPrepared))
    {
      PlaybackController controller = this.playbackController;
      List<TrackInfo> tracks;
      if (controller.mediaPlayer != null)
        tracks = controller.mediaPlayer.getSubtitleTracks();
      else
        tracks = new ArrayList<>();
      if (tracks != null)
      {
        for (TrackInfo track : tracks)
        {
          Subtitle subtitle = new Subtitle();
          subtitle.id = track.id;
          subtitle.language = new Language();
          subtitle.language.code = track.language;
          subtitle.language.title = track.label;
          subtitle.language.id = track.id;
          subtitles.add(subtitle);
        }
      }
    }
    subtitles = orderSubtitles(subtitles, this.languageOrder);
    return subtitles;
  }

  private List<? extends Video> getMediaVideos()
  {
    List<Media> medias = getMedias();
    return DeviceUtils.toVideos(medias);
  }

  /**
   * Returns the list untouched without an order. Otherwise matched tracks come first in priority
   * order and the rest follow; for order "spa|es,eng" and tracks [eng, fra, spa] the result is
   * [spa, eng, fra]. Matched tracks are removed from the list passed in, and a null list gives an
   * empty result.
   */
  private List<TrackInfo> orderAudioTracks(List<TrackInfo> unorderedTracks)
  {
    if ((this.languageOrder == null) || (this.languageOrder.audio == null) || (this.languageOrder.audio.isEmpty()))
      return unorderedTracks;
    String orderStr = this.languageOrder.audio;
    List<TrackInfo> orderedTracks = new ArrayList<>();
    Map<String, TrackInfo> mappedTracksByLang = new HashMap<>();
    if (unorderedTracks != null)
    {
      for (TrackInfo track : unorderedTracks)
        if ((track.language != null) && (!track.language.isEmpty()))
          mappedTracksByLang.put(track.language, track);
      // priorities are separated by "," and equivalent languages by "|"
      String[] langsOrder = orderStr.split(",");
      for (String curPriority : langsOrder)
      {
        String[] prioritizedLangs = curPriority.split("\\|");
        for (String lang : prioritizedLangs)
        {
          if (!mappedTracksByLang.containsKey(lang))
            continue;
          orderedTracks.add(mappedTracksByLang.get(lang));
          unorderedTracks.remove(mappedTracksByLang.get(lang));
        }
      }
      orderedTracks.addAll(unorderedTracks);
    }
    return orderedTracks;
  }

  /**
   * Null or empty input comes back as is. Without an order an off entry is put first unless an
   * entry with id -1 exists. With one, "OFF" places the off entry, other tokens match language
   * codes with "|" alternatives, and the rest follow; order "OFF,spa,eng|en" on [en, fr, spa]
   * gives [off, spa, en, fr].
   */
  protected static List<Subtitle> orderSubtitles(List<Subtitle> unorderedSubtitles, LanguageOrder languageOrder)
  {
    if ((unorderedSubtitles == null) || (unorderedSubtitles.size() == 0))
      return unorderedSubtitles;
    if ((languageOrder == null) || (languageOrder.subtitle == null) || (languageOrder.subtitle.trim().isEmpty()))
    {
      List<Subtitle> processedSubtitles = new ArrayList<>(unorderedSubtitles);
      boolean offAdded = false;
      for (Subtitle s : unorderedSubtitles)
      {
        if (s.id == -1L)
        {
          offAdded = true;
          break;
        }
      }
      if (!offAdded)
        processedSubtitles.add(0, PlayerTrackHelper.createOffSubtitle());
      return processedSubtitles;
    }
    String orderStr = languageOrder.subtitle;
    List<Subtitle> unmatchedSubtitles = new ArrayList<>(unorderedSubtitles);
    List<Subtitle> orderedSubtitles = new ArrayList<>();
    Subtitle offSubtitle = PlayerTrackHelper.createOffSubtitle();
    Map<String, Subtitle> mappedSubtitlesByLang = new HashMap<>();
    // Entries without a language code that have the off entry's id are dropped, so the created off
    // entry takes their place.
    for (Subtitle s : unorderedSubtitles)
      if ((s.language != null) && (s.language.code != null) && (!s.language.code.isEmpty()))
        mappedSubtitlesByLang.put(s.language.code, s);
      else if (s.id == offSubtitle.id)
        unmatchedSubtitles.remove(s);
    for (String subOrderStr : orderStr.split(","))
    {
      if ((subOrderStr.equalsIgnoreCase("OFF")) && (!orderedSubtitles.contains(offSubtitle)))
      {
        orderedSubtitles.add(offSubtitle);
        continue;
      }
      String[] prioritizedLangs = subOrderStr.split("\\|");
      for (String lang : prioritizedLangs)
      {
        if (!mappedSubtitlesByLang.containsKey(lang))
          continue;
        orderedSubtitles.add(mappedSubtitlesByLang.get(lang));
        unmatchedSubtitles.remove(mappedSubtitlesByLang.get(lang));
      }
    }
    orderedSubtitles.addAll(unmatchedSubtitles);

    // The off entry is always present, first when the order never named it.
    if (!orderedSubtitles.contains(offSubtitle))
      orderedSubtitles.add(0, offSubtitle);

    return orderedSubtitles;
  }

  @Override
  public final void onPlaybackStopRequested()
  {
    if (!isCasting())
      sendEvent(EventName.PLAYER_STOP);
  }

  /**
   * Controls stay visible while casting and are hidden for local playback.
   */
  @Override
  public final void onResumed()
  {
    super.onResumed();
    if (isCasting())
      showControls(isCasting());
    else
      hideControls();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // EventBus throws when registering an already registered subscriber, hence the check.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
    // A dialog shown for a mobile connection is dismissed once the connection is no longer mobile.
    if ((this.playbackController != null) && (!NetworkUtils.isMobileConnection(getActivity())))
      dismissNetworkDialog();

    initCastManager();
    updateUi();
    if (this.playbackController != null)
      this.playbackController.onResumed();
    // While casting, a receiver with nothing loaded starts the play() chain; otherwise the
    // receiver's playback is taken over.
    if (isCasting())
    {
      MediaInfo mediaInfo = this.castManager.getMediaInfo();
      if ((!this.castManager.hasLoadedMedia()) || (mediaInfo == null))
        play();
      else
        handOffToCast();
    }
    else if (this.playing)
    {
      play();
    }
  }

  /**
   * Heartbeat and progress ticks stop here. Unless close was requested, local playback pauses and
   * stores its position. The continuation is saved only while the receiver casts this item, so
   * setPlayableItem restores state only after casting.
   */
  @Override
  @SuppressLint({"NewApi"})
  public void onPause()
  {
    super.onPause();
    if (EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().unregister(this);

    cancelHeartbeat();
    if (!this.closeRequested)
    {
      if (this.playbackController != null)
      {
        this.playbackController.onPaused();
        this.closeRequested = false;
      }
      if (!isCasting())
        pausePlayback();
    }
    this.closeRequested = false;
    markWatchedIfNeeded();

    UserTagCache.invalidate();

    this.playerView.onHostPause();
    this.uiHandler.removeCallbacks(this.progressRunnable);

    if ((this.castManager != null) && (this.playableItem != null) && (this.castManager.isCasting(this.playableItem.getId(), this.mediaType)))
    {
      ContinuationStore.save(this.playableItem.getId(), this.pin, this.parentalPinChecked, this.playbackPosition, this.audioLanguage, this.subtitleTrackId);
    }
    else
    {
      ContinuationStore.clear();
    }
  }

  /**
   * Locally, muted means a music stream volume of 0.
   */
  @Override
  public final boolean isMuted()
  {
    if (isCasting())
      return this.castManager.isMuted();

    AudioManager am = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);

    // Muted means volume 0.
    int vol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
    return vol <= 0;
  }

  @Override
  public final void onForegroundChanged(boolean paramBoolean)
  {
    if (!paramBoolean)
      pausePlayback();
  }

  /**
   * Locally the position is stored in whole seconds from the controller's milliseconds, e.g.
   * 125400 ms gives 125, and the player restarts; this happens only once the DRM is initialised.
   */
  private void pausePlayback()
  {
    this.uiHandler.removeCallbacks(this.progressRunnable);
    if (isCasting())
      this.castManager.pause();
    else if (this.playbackController != null && this.playbackController.drmInitialized)
    {
      this.playbackPosition = Math.round(this.playbackController.getPosition() / 1000L);
      this.playbackController.restartPlayer();
    }
    this.playing = false;
    this.playerView.setPlayingState(this.playing);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    dismissNetworkDialog();
    resetController();
  }

  /**
   * onPrepared runs only when a dialog was actually shown.
   */
  protected final void dismissNetworkDialog()
  {
    if (this.networkDialog != null)
    {
      this.networkDialog.dismiss();
      this.networkDialog = null;
      sendEvent(PlayerEvent.DIALOG_NETWORK_END);
      if (this.playbackController != null)
        this.playbackController.onPrepared();
    }
  }

  /**
   * Detaching the listener stops further engine callbacks, but the controller reference is kept.
   */
  private void resetController()
  {
    if (this.playbackController != null)
    {
      this.playbackController.reset();
      this.playbackController.setEventListener(null);
    }
  }

  /**
   * Any error shown also stops the heartbeat.
   */
  @Override
  public final void showError(String paramString)
  {
    super.showError(paramString);
    cancelHeartbeat();
  }

  /**
   * On success playback starts at the kept position and the duration is read once if still
   * unknown, e.g. 5400500 ms gives 5400. On failure the player stops with a DRM error event.
   * Either way the URL flag clears and the resolved subtitle and audio are stored back before the
   * UI refreshes.
   */
  @Override
  public final void onDrmPrepareResult(boolean success)
  {
    sendEvent(PlayerEvent.LICENSE_END);
    if (success)
    {
      startPlayer(this.playbackPosition);
      if (this.durationSeconds <= 0)
      {
        this.durationSeconds = ((int)Math.floor(this.playbackController.getDuration() / 1000L));
      }
    }
    else
    {
      this.playbackController.stop();
      sendEvent(EventName.PLAYER_ERROR_PLAYREADY);
    }
    this.videoUrlChanged = false;

    this.subtitleTrackId = applySubtitleTrack(this.subtitleTrackId);
    this.audioLanguage = applyAudioLanguage(this.audioLanguage);

    updateUi();
  }

  /**
   * Sends the prepare-start event.
   */
  @Override
  public final void onStopped()
  {
    sendEvent(PlayerEvent.PREPARE_START);
  }

  /**
   * Sends the licence-start event.
   */
  @Override
  public final void onReset()
  {
    sendEvent(PlayerEvent.LICENSE_START);
  }

  /**
   * Sends the prepare-end event and starts the player.
   */
  @Override
  public final void onDrmStopped()
  {
    if ((getActivity() == null) || (this.playbackController == null))
      return;
    sendEvent(PlayerEvent.PREPARE_END);
    if (this.playbackController != null)
      this.playbackController.play();
  }

  @Override
  public final void onDrmReleased()
  {
  }

  @Override
  public final void notifySeeking()
  {
  }

  @Override
  public final void notifyTimeout()
  {
  }

  @Override
  public final void onPlaybackError()
  {
  }

  @Override
  public final void notifyDismissed()
  {
  }

  /**
   * Sends the render-start event.
   */
  @Override
  public final void notifyStopped()
  {
    sendEvent(PlayerEvent.RENDER_START);
  }

  /**
   * Hides controls and loading, starts the heartbeat unless one is pending, and sends the
   * buffering-end event.
   */
  @Override
  public final void notifyCompleted()
  {
    hideControls();
    hideLoading();
    if (!this.heartbeatPending)
      scheduleHeartbeat();
    sendEvent(PlayerEvent.BUFFERING_END);
  }

  /**
   * Posts without delay.
   */
  private void scheduleHeartbeat()
  {
    this.heartbeatPending = true;
    getBackgroundHandler().post(this.heartbeatRunnable);
  }

  /**
   * Trailers are never refreshed.
   */
  protected final void refreshContent()
  {
    if (this.mediaType != MediaType.TRAILER)
      GVPClient.signInTrustedDevice(getActivity(), new RefreshContentSessionCallback(this));
  }

  /**
   * Reports buffering twice, as PLAYER_BUFFERING and as the buffering-start event, and shows the
   * loading view.
   */
  @Override
  public final void notifyPaused()
  {
    sendEvent(EventName.PLAYER_BUFFERING);
    hideControls();
    showLoading();
    sendEvent(PlayerEvent.BUFFERING_START);
  }

  final Handler getBackgroundHandler()
  {
    if (this.backgroundHandler == null)
      this.backgroundHandler = new Handler();
    return this.backgroundHandler;
  }

  /**
   * Sends the DRM-start event.
   */
  @Override
  public final void notifyResumed()
  {
    sendEvent(PlayerEvent.DRM_START);
  }

  /**
   * Sends the DRM-end event.
   */
  @Override
  public final void notifyBuffering()
  {
    sendEvent(PlayerEvent.DRM_END);
  }

  /**
   * Each error type sends its own event and picks a message. For the DRM type the manager's result
   * code chooses the message: two listed codes get their own, -1 overrides to the personalisation
   * message, and others get the generic DRM one. A network error stops the player only when
   * showError is set.
   */
  @Override
  public final void notifyLicenseError(ErrorType errorType, String errorCode, boolean showError, String extra)
  {
    int messageResId;

    switch (errorType)
    {
    case ERRORPLAYREADY:
      sendEventDetailed(EventName.PLAYER_ERROR_PLAYREADY, errorCode, extra);
      int drmStatus = DrmManager.getInstance(getActivity()).getResultCode();
      switch (drmStatus)
      {
      case -1001:
        messageResId = R.string.player_incompatible_drm_insecure_ui;
        break;
      case -1000:
        messageResId = R.string.player_incompatible_drm_rooted_ui;
        break;
      default:
        messageResId = R.string.player_incompatible_drm_ui;
        break;
      }
      if (drmStatus == -1)
        messageResId = R.string.player_incompatible_drm_personalisation_ui;
      break;
    case ERRORMEDIAPLAYER:
      sendEventDetailed(EventName.PLAYER_ERROR_MEDIAPLAYER, errorCode, extra);
      messageResId = R.string.player_error_playback;
      break;
    case NETWORK_ERROR:
      messageResId = R.string.dialog_connection_text;
      if (this.playbackController != null)
        if (showError)
          this.playbackController.stop();
      sendEventDetailed(EventName.CHANGE_NETWORK, "NONE", extra);
      break;
    default:
      sendEventDetailed(EventName.PLAYER_ERROR_ANDROID_SYSTEM, errorCode, extra);
      messageResId = R.string.player_error_playback;
    }

    // A refused licence comes as a non-fatal error from the entitlement handler; its DRM message is
    // shown all the same, as on the live player.
    if ((showError) || (errorType == ErrorType.ERRORPLAYREADY))
      showErrorResId(messageResId);
  }

  /**
   * With the alert off and quality not limited, every media at the highest allowed quality is
   * selected unless it is already the current one and playing. With the alert on and the network
   * not confirmed, the dialog is shown unless an error is on screen and the player restarts.
   */
  @Override
  public final void notifyRestart()
  {
    if (!QualityPreferences.isShowAlert(getActivity()))
    {
      if (!QualityPreferences.isLimitQuality(getActivity()))
      {
        QualityType selectedQuality = PlayerTrackHelper.getMaxQuality(getActivity(), getMedias());
        List<Media> medias = getMedias();
        for (int i = 0; i < medias.size(); i++)
        {
          Video media = medias.get(i);
          QualityType mediaQuality = media.getQuality();
          if (mediaQuality != selectedQuality)
            continue;
          if ((this.currentVideoIndex == i) && (this.playbackController.isPlaying()))
            continue;
          showLoading();
          this.playbackController.selectQualityByUser(i);
          updateQualityLabel(selectedQuality.name());
          updateQualityOptions();
        }
      }
    }
    else if ((!this.networkConfirmed) && (this.playbackController != null) && (this.playbackController.isPlaying()))
    {
      if ((!this.errorView.isDisplayed()) && (QualityPreferences.isShowAlert(getActivity())))
        showNetworkDialog();
      this.playbackController.restartPlayer();
    }
  }

  /**
   * A network dialog still showing is dismissed; while playback is active, RESUME is sent and
   * playback resumed.
   */
  @Override
  public final void notifyEnded()
  {
    if ((this.networkDialog != null) && (this.networkDialog.isShowing()))
      dismissNetworkDialog();
    if (isPlaybackActive())
    {
      sendEvent(EventName.PLAYER_RESUME);
      resumePlayback();
    }
  }

  @Override
  public final void notifyCodeChanged(int index, String videoUrl, boolean playing)
  {
    // A new URL while playing re-arms the heartbeat. While stopped, the next start reports
    // PLAY instead of RESUME, and the cleared history lets that PLAY through canSendEvent.
    if (playing)
    {
      scheduleHeartbeat();
    }
    else
    {
      this.videoUrlChanged = true;
      this.lastEventName = null;
    }
    // Stored before selectQuality so later quality clicks compare against the new index.
    this.currentVideoIndex = index;
    selectQuality(index, getMediaVideos());
    updateQualityOptions();
  }

  @Override
  public final void notifyProgress(int quality)
  {
    if (!"release".contains("release"))
      sendEventDetailed(PlayerEvent.STREAM_QUALITY_CHANGED, String.valueOf(quality), null);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onSystemUiVisibilityChangeEvent(SystemUiVisibilityChangeEvent event)
  {
    if (event == null)
      return;
    // The system bars came back while fullscreen was expected; unless the controls are locked they
    // are shown and immersive mode restored.
    if (((event.visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) && (!this.controlsLocked))
    {
      showControls(isCasting());
      restoreImmersiveMode();
    }
  }

  protected final void dismissAndLog()
  {
    dismissNetworkDialog();
    AnalyticsLogger.flush();
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onHeartbeatKickout(com.melvero.mca.go.player.events.HeartBeatKickOutEvent event)
  {
    onHeartbeatKickout();
  }

  /**
   * The controller is detached before the kickout message so no engine callback follows it.
   */
  protected final void onHeartbeatKickout()
  {
    resetController();
    showErrorResId(R.string.player_error_heartbeat_kickout);
  }

  /**
   * Only one network dialog at a time; the controller is released while it shows and
   * dismissNetworkDialog prepares it again.
   */
  private void showNetworkDialog()
  {
    if (getActivity() == null)
      return;
    if ((this.networkDialog == null) || (!this.networkDialog.isShowing()))
    {
      this.networkDialog = PlayerDialogs.showNetworkDialog(getActivity(), new NetworkDialogListener(this));
      sendEvent(PlayerEvent.DIALOG_NETWORK_START);
      if (this.playbackController != null)
        this.playbackController.onRelease();
    }
  }

  /**
   * Sent only for local playback with a selected quality. The product id is the source product for
   * subscription and playlist items, otherwise "0", and the play session id travels as a header.
   */
  protected final void sendHeartbeat(Session paramSession)
  {
    HeartbeatCallback callback = new HeartbeatCallback();
    CacheableRequest<Boolean> request = null;

    if (!isCasting())
      if ((this.playableItem != null) && (this.playbackController != null) && (this.playbackController.selectedQualityIndex >= 0))
      {
        String movieId = String.valueOf(this.playableItem.getId());
        String mediaId = String.valueOf(this.playableItem.getPlayableMedias(this.mediaType).get(this.playbackController.selectedQualityIndex).getId());
        String productId = "0";
        if ((this.playableItem.sourceProductType == ProductType.SUBSCRIPTION.value()) || (this.playableItem.sourceProductType == ProductType.PLAYLIST.value()))
          productId = String.valueOf(this.playableItem.sourceProductId);
        int interval = ClientConfig.getConfiguration().playbackHeartbeatInterval;
        int resumeTime = getResumeTime();

        request = new HeartbeatRequest(paramSession, movieId, mediaId, productId, String.valueOf(interval), resumeTime);
      }
    if (request != null)
    {
      String playSessionId = String.valueOf(AnalyticsTracker.getPlaySessionId());
      request.addHeader("X-PlaySessionId", playSessionId);
      GVPClient.executeWithListener(request, callback);
    }
  }

  /**
   * Returns the position while more than the end threshold remains; if the threshold were 60,
   * duration 3600 and position 1200 give 1200, and position 3580 gives -1.
   */
  final int getResumeTime()
  {
    if (this.durationSeconds == 0)
      return 0;
    int remainingTime = this.durationSeconds - this.playbackPosition;
    if (remainingTime > PlayerConfig.getResumeEndThreshold())
      return this.playbackPosition;
    // too close to the end to offer a resume point
    if (this.playbackPosition == 0)
      return 0;
    return -1;
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onClickPlayer(OnClickPlayerAreaEvent paramOnClickPlayerAreaEvent)
  {
    if (paramOnClickPlayerAreaEvent == null)
      return;
    // While casting the tap toggles the receiver's controls; without an error it toggles the local
    // controls.
    if (isCasting())
    {
      this.castManager.toggleControls();
    }
    else if (!this.errorView.isDisplayed())
    {
      if (this.controlsVisible)
        hideControls();
      else
        showControls(isCasting());
    }
    else
    {
      // An error on screen turns a tap into a retry. The controller is reset and dropped so play()
      // builds a new one, then the retry event is sent.
      this.playbackController.reset();
      this.playbackController.setEventListener(null);
      // Dropping the controller makes play() build a new one.
      this.playbackController = null;
      hideError();
      hideControls();
      play();
      sendEvent(this.retryEvent);
    }
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void showPlayerUserInterface(ShowPlayerUIEvent paramShowPlayerUIEvent)
  {
    if (paramShowPlayerUIEvent == null)
      return;
    showUi();
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onCastPlaying(OnCastPlayingEvent paramOnCastPlayingEvent)
  {
    if (paramOnCastPlayingEvent == null)
      return;
    handOffToCast();
  }

  /**
   * The local controller is stopped, detached and dropped. If the receiver plays this item the
   * remote view is shown; otherwise a dialog offers the receiver's content.
   */
  private void handOffToCast()
  {
    if (this.playbackController != null)
    {
      this.playbackController.stop();
      this.playbackController.setEventListener(null);
      this.playbackController = null;
    }

    if (this.castManager.isCasting(this.playableItem.getId(), this.mediaType))
    {
      updateUi();
      this.playerView.showCastPlaying();
    }
    else
    {
      PlayerDialogs.showCastContentDialog(getActivity(), this.castManager.getMediaInfo(), this);
    }
  }

  /**
   * A live connection with a non-zero reason shows the failure message, no connection shows the
   * connection error. Continuation is then set so play() restarts locally with the kept PIN and
   * resumes without asking.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onCastDisconnect(OnCastDisconnectEvent paramOnCastDisconnectEvent)
  {
    FragmentActivity localActivity = getActivity();

    NetworkInfo localNetworkInfo = ((ConnectivityManager) localActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    boolean connected = true;
    if ((localNetworkInfo == null) || (!localNetworkInfo.isConnectedOrConnecting()))
      connected = false;
    if (connected)
    {
      if ((paramOnCastDisconnectEvent != null) && (paramOnCastDisconnectEvent.reason != 0))
        DialogHelper.showMessage(localActivity, R.string.detail_error_dialog_title, R.string.ccl_failed_no_connection_short);
    }
    else
      DialogHelper.showConnectionError(localActivity);
    updateUi();

    this.continuation = true;
    play();
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onCastProgressEvent(OnCastProgressEvent paramOnCastProgressEvent)
  {
    if (paramOnCastProgressEvent == null)
      return;
    long positionMs = paramOnCastProgressEvent.position;
    long durationMs = paramOnCastProgressEvent.duration;
    // Milliseconds become whole seconds, e.g. 65999 gives 65.
    this.playbackPosition = (int)(positionMs / 1000L);
    this.durationSeconds = (int)(durationMs / 1000L);
    trackProgress(this.playbackPosition);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onCastBuffering(OnCastBufferingEvent paramOnCastBufferingEvent)
  {
    showLoading();
  }

  /**
   * A paused receiver also clears the loading view and the playing state.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onCastPaused(OnCastPausedEvent paramOnCastPausedEvent)
  {
    hideLoading();
    this.playing = false;
    this.playerView.setPlayingState(this.playing);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onCastVolumeChangedEvent(CastVolumeChangedEvent paramOnCastVolumeChangedEvent)
  {
    if (paramOnCastVolumeChangedEvent == null)
      return;
    // Volume 0 or below shows the muted icon.
    updateVolumeIcon(paramOnCastVolumeChangedEvent.volume <= 0);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onCastIdleEvent(OnCastIdleEvent paramOnCastIdleEvent)
  {
    if (paramOnCastIdleEvent == null)
      return;
    // Only idle reason 2 is published.
    if (paramOnCastIdleEvent.idleReason == 2)
      PlayerEventPublisher.publishCastIdle();
  }

  /**
   * Clears the flag and the PIN kept, so the next play() asks for the parental PIN again unless
   * another rule lets it pass. Always returns false.
   */
  static boolean resetParentalPinChecked(VodPlayerFragment fragment)
  {
    fragment.parentalPinChecked = false;
    fragment.pin = null;
    return false;
  }

  /**
   * Skips reading while the user drags the seek bar or nothing plays, but reschedules itself on
   * every local tick; while casting it does not reschedule, so the tick stops.
   */
  static void updateProgress(VodPlayerFragment fragment)
  {
    if (!fragment.isCasting())
    {
      if ((!fragment.playerView.isSeeking()) && (fragment.playbackController != null) && (fragment.playbackController.isPlaying()))
      {
        fragment.playbackPosition = (int)Math.floor(fragment.playbackController.getPosition() / 1000L);
        fragment.durationSeconds = (int)Math.floor(fragment.playbackController.getDuration() / 1000L);
        fragment.trackProgress(fragment.playbackPosition);
      }
      fragment.scheduleProgressUpdate();
    }
  }

  static void requestHeartbeat(VodPlayerFragment fragment)
  {
    GVPClient.signInTrustedDevice(fragment.getActivity(), new HeartbeatSessionCallback(fragment));
  }

  /**
   * Saves the resume time from getResumeTime, which may be 0 or -1, together with the chosen
   * subtitle and audio.
   */
  static void saveResumeTime(VodPlayerFragment fragment, Session session)
  {
    SaveResumeRequest request = new SaveResumeRequest(session, String.valueOf(fragment.playableItem.getId()), fragment.getResumeTime(),
            fragment.subtitleTrackId, fragment.audioLanguage);
    String url = request.getUrl();
    GVPClient.executeWithListener(request, new SaveResumeCallback(fragment, url));
  }

  static void stopWithError(VodPlayerFragment fragment, String message)
  {
    fragment.stopAndHideControls();
    fragment.showError(message);
  }

  /**
   * A positive resume time outside trailers restores the position and tracks, then resumes
   * directly for a continuation or shows the resume dialog. Any other case, such as time 0, starts
   * from the beginning.
   */
  static void processResumeTime(VodPlayerFragment fragment, ResumeData resumeData)
  {
    if ((fragment.mediaType != MediaType.TRAILER) && (resumeData != null) && (resumeData.time > 0))
    {
      fragment.playbackPosition = resumeData.time;
      fragment.subtitleTrackId = resumeData.subtitleId;
      fragment.audioLanguage = resumeData.audioCode;
      if (fragment.continuation)
      {
        fragment.onResumeAccepted();
      }
      else
      {
        Activity activity = fragment.getActivity();
        if ((activity != null) && (!activity.isFinishing()))
        {
          PlayerDialogs.showResumeDialog(fragment.getActivity(), fragment.playbackPosition, fragment);
          fragment.sendEvent(PlayerEvent.DIALOG_RESUME_START);
          fragment.releaseController();
        }
      }
    }
    else
    {
      fragment.playFromStart();
    }
  }

  static void sendErrorAndStop(VodPlayerFragment fragment, EventName event, int code, String extra)
  {
    fragment.sendEventWithCode(event, code, extra);
    fragment.showPlaybackError();
  }

  static void requestMediaUrls(VodPlayerFragment fragment, Session session, List<Media> medias)
  {
    MediaUrlsRequest request = new MediaUrlsRequest(session, fragment.playableItem.getId(), PlayerTrackHelper.toMediaIds(medias));
    String url = request.getUrl();
    // Allows the media URL request up to 60 seconds.
    GVPClient.executeRequest(request, new MediaUrlsCallback(fragment, url, medias), 60000L);
  }

  static void requestResumeData(VodPlayerFragment fragment, Session session)
  {
    GetResumeRequest request = new GetResumeRequest(session, fragment.playableItem.getId());
    String url = request.getUrl();
    GVPClient.executeWithListener(request, new ResumeDataCallback(fragment, url));
  }

  /**
   * Without a controller it goes back to play(). An uninitialised controller gets default and
   * preferred quality indexes (LD when quality is limited, else the highest allowed), analytics
   * data for movies only, and a source per media URL; an initialised one just updates playback.
   */
  static void playLocal(VodPlayerFragment fragment, Session session)
  {
    fragment.playerView.prepareForPlayback();
    if (fragment.playbackController != null)
    {
      if (!fragment.playbackController.drmInitialized)
      {
        fragment.playbackController.defaultQualityIndex = fragment.playableItem.indexOfBestQuality(fragment.mediaType);
        QualityType quality = QualityPreferences.isLimitQuality(fragment.getActivity()) ? QualityType.LD
                : PlayerTrackHelper.getMaxQuality(fragment.getActivity(), fragment.getMedias());
        fragment.playbackController.preferredQualityIndex = fragment.playableItem.indexOfQuality(fragment.mediaType, quality);
        String movieId = String.valueOf(fragment.playableItem.getId());
        ClientConfig config = session.config;
        YouboraData youboraData;
        if (MediaType.MOVIE.equals(fragment.mediaType))
        {
          User user = fragment.user;
          CatalogEntry item = fragment.playableItem;
          boolean networkConfirmed = fragment.networkConfirmed;
          List<Media> movieMedias = fragment.getMedias();
          String playSessionId = String.valueOf(AnalyticsTracker.getPlaySessionId());
          youboraData = new YouboraData();
          youboraData.accountCode = "";
          youboraData.userId = user != null ? String.valueOf(user.id) : "";
          youboraData.title = item.title;
          youboraData.deviceType = String.valueOf(config.deviceType);
          youboraData.appVersion = DeviceUtils.getAppVersion();
          youboraData.deviceName = config.deviceName;
          youboraData.connectionType = DeviceUtils.getConnectionType(networkConfirmed);
          youboraData.contentId = movieId;
          youboraData.platform = DeviceUtils.getPlatform(config);
          youboraData.operator = String.valueOf(config.operator);
          youboraData.deviceId = DeviceUtils.getDeviceId(config);
          youboraData.osVersion = DeviceUtils.getOsVersion();
          youboraData.cdn = "";
          youboraData.qualities = PlayerTrackHelper.getQualityNames(movieMedias);
          youboraData.playSessionId = playSessionId;
          CommercializationType commercializationType = item.commercializationType;
          // The commercialisation type's int value, or the UNKNOWN constant's text when none is
          // set.
          youboraData.commercializationType = String.valueOf(commercializationType != null ? (Object) Integer.valueOf(commercializationType.value())
                  : (Object) CommercializationType.UNKNOWN);
        }
        else
        {
          youboraData = null;
        }
        List<Media> medias = fragment.playableItem.getPlayableMedias(fragment.mediaType);
        if (medias.size() > 0)
        {
          String sessionToken = session.accessToken.token;
          // Sources keep media order; two medias with the same URL leave only the later one.
          LinkedHashMap<String, VideoSource> sources = new LinkedHashMap<>(medias.size());
          for (Video video : medias)
          {
            String token;
            // A media token that is non-blank wins; otherwise the session's access token is used.
            if (video.getToken() != null && !video.getToken().trim().equals(""))
              token = video.getToken();
            else
              token = sessionToken;
            String licenseServerUrl;
            if (video.getLicenseServerUrl() != null && !video.getLicenseServerUrl().equals(""))
              licenseServerUrl = video.getLicenseServerUrl().trim();
            else
              licenseServerUrl = null;
            // only a well-formed http(s) license server url is used
            if (licenseServerUrl == null || licenseServerUrl.length() == 0 || licenseServerUrl.contains(" ")
                    || !Patterns.WEB_URL.matcher(licenseServerUrl).matches()
                    || !URLUtil.isHttpUrl(licenseServerUrl) && !URLUtil.isHttpsUrl(licenseServerUrl))
              licenseServerUrl = null;
            // Each source pairs the checked licence URL and token with the media's DRM kind.
            ContentSource drmInfo = PlayerTrackHelper.toDrmType(video.getDrm());
            sources.put(video.getUrl(), new VideoSource(licenseServerUrl, token, drmInfo));
          }
          fragment.playbackController.startPlayback(ContentInfo.MOVIE, String.valueOf(fragment.playableItem.getId()), true, sources,
                  fragment.getVideoContainer(), youboraData);
        }
        else
        {
          // No playable medias: the retry question is shown instead of starting.
          fragment.showErrorResId(R.string.player_error_retry_question);
        }
      }
      else
      {
        fragment.playbackController.updatePlayback();
      }
    }
    else
    {
      fragment.play();
    }
  }

  static void checkParentalPin(VodPlayerFragment fragment, Session session, String pin)
  {
    CheckPinRequest request = new CheckPinRequest(session, PinType.PARENTALCONTROL, pin);
    String url = request.getUrl();
    GVPClient.executeWithListener(request, new PinCheckCallback(fragment, url));
  }

  static void sendTagProduct(VodPlayerFragment fragment, Session session, long productId, ProductType productType, TagType tagType, Object tagValue)
  {
    TagAddRequest request = new TagAddRequest(session, productType, productId, tagType, tagValue);
    String url = request.getUrl();
    GVPClient.executeWithListener(request, new TagProductCallback(fragment, url));
  }
}
