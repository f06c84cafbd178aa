/*
 * Singleton that owns the shared PlaybackController and a queue of medias to check one after
 * another. getInstance with a non-null activity must come first, since it creates the manager, its
 * PlayabilityPlayerStatusListener and the player. MediaUrlsCallback then calls applyLicenseUrls
 * and validatePlayback, which queues every media in an invisible layout and starts the first.
 * After each rights result, the listener's NextMediaTask starts the next media, and once the queue
 * is empty the player is released.
 */
package com.melvero.mca.go.playback;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melvero.mca.go.analytics.events.PlayerEvent;
import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.player.config.PlayerConfig;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.player.PlaybackController;
import com.melvero.mca.track.VideoSource;
import com.melvero.mca.track.model.ContentInfo;
import com.melvero.mca.track.model.ContentSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import sv.movistar.go.R;

public final class PlaybackManager {
  static final String LOG_TAG = "a";

  private static PlaybackManager instance;

  /**
   * Static and shared by all callers; getInstance rebuilds it whenever the held activity changes.
   */
  static PlaybackController player;

  private BasePlayerStatusListener statusListener;

  /**
   * Weak, so the manager does not keep a destroyed activity alive; once it is gone,
   * getContentLayout returns null and validatePlayback starts nothing.
   */
  private WeakReference<Activity> activityRef;

  /**
   * Replaced, not cleared, by each validatePlayback call; NextMediaTask takes and removes entries
   * from the front.
   */
  List<PendingMedia> pendingMedia = new ArrayList<>();
  /**
   * Custom data used for a media whose token is null or blank.
   */
  public String defaultToken;
  public CatalogEntry mediaSource;

  private PlaybackManager(Activity activity) {
    setActivity(activity);

    statusListener = new PlayabilityPlayerStatusListener(this);
  }

  /**
   * Null when the activity has been collected or has no view with that id.
   */
  final FrameLayout getContentLayout() {
    FrameLayout layout = null;
    final Activity activity = activityRef.get();
    if (activity != null) {
      layout = activity.findViewById(R.id.content_fragment);
    }
    return layout;
  }

  /**
   * Returns null only while no instance exists and the activity is null. Otherwise a non-null
   * activity replaces the held one, and the player is built with that activity and the status
   * listener on first use and again whenever its activity is not the held one (e.g. recreated).
   */
  public static PlaybackManager getInstance(Activity activity) {
    if (instance == null) {
      if (activity != null) {
        instance = new PlaybackManager(activity);
      } else {
        return null;
        // Instancia no existente y sin activity que usar
      }
    }
    instance.setActivity(activity);

    if (player == null || player.getActivity() != instance.getActivity()) {
      player =
          new PlaybackController(
              instance.getActivity(),
              instance.statusListener,
              PlayerConfig.getBufferingRowSize(),
              PlayerConfig.getLiveStartupDelay(),
              PlayerConfig.getMinNormalBufferingTime());
    }
    return instance;
  }

  public final Activity getActivity() {
    return activityRef != null ? activityRef.get() : null;
  }

  private void setActivity(Activity activity) {
    if (activity != null) {
      activityRef = new WeakReference<>(activity);
    }
  }

  /**
   * Casts each playable Video to Media, so a catalog entry returning another Video type throws
   * ClassCastException.
   */
  public static ArrayList<Media> toMediaList(CatalogEntry catalogEntry, MediaType mediaType) {
    ArrayList<Media> list = new ArrayList<>();

    for (Video media : catalogEntry.getPlayableMedias(mediaType)) {
      list.add((Media) media);
    }

    return list;
  }

  final void validatePlayback(List<Media> mediasToPlay) {
    Log.d(LOG_TAG, "[validatePlayback]" + mediasToPlay);

    pendingMedia = new ArrayList<>();
    Activity activity = activityRef.get();
    if (activity != null) {

      RelativeLayout layout;
      FrameLayout pv_Video = getContentLayout();
      if (pv_Video != null) {
        // A 1x1 invisible layout that all media queued by this call share as their player
        // container.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(1, 1);
        layout = new RelativeLayout(activity);
        layout.setVisibility(View.INVISIBLE);
        pv_Video.addView(layout, frameLayoutParams);

        for (Media mediaFile : mediasToPlay) {
          String customData = defaultToken;
          // Blank means empty after trim: a token of "  " falls back to defaultToken.
          if (mediaFile.getToken() != null && !mediaFile.getToken().trim().equals("")) {
            customData = mediaFile.getToken();
          }
          Log.e(
              LOG_TAG,
              "[validatePlayback.init] Media["
                  + mediaFile
                  + "]  MediaUrl["
                  + mediaFile.mediaUrl
                  + "] MediaURL["
                  + mediaFile.getUrl()
                  + "]");
          PendingMedia pendingMediaFile = new PendingMedia(this, layout, mediaFile, customData);
          pendingMedia.add(pendingMediaFile);
        }
      }
      // With no content layout the queue stays empty and nothing starts.
      if (pendingMedia.size() > 0) {
        PendingMedia actual = pendingMedia.get(0);
        PlaybackManager.startPlayback(actual.layout, actual.media, actual.token);
        pendingMedia.remove(actual);
      }
    }
  }

  static void startPlayback(RelativeLayout pv_LayoutForPlayer, Media mediaToPlay, String customData) {
    Log.d(LOG_TAG, "[validateMedia]" + mediaToPlay.getUrl());

    if (player != null) {
      // While DRM is not initialized, the player is started with a single source keyed by the
      // media URL, always marked WIDEVINE whatever the media's drm value. Afterwards, later medias
      // stop the player and swap in the new source instead.
      if (!player.drmInitialized) {
        LinkedHashMap<String, VideoSource> sources = new LinkedHashMap<>();
        sources.put(
            mediaToPlay.getUrl(),
            new VideoSource(mediaToPlay.getLicenseServerUrl(), customData, ContentSource.WIDEVINE));
        player.startPlayback(
            ContentInfo.MOVIE,
            mediaToPlay.getUrl(),
            false,
            sources,
            pv_LayoutForPlayer,
            null);
      } else {
        player.stop();
        LinkedHashMap<String, VideoSource> sources = new LinkedHashMap<>(1);
        sources.put(
            mediaToPlay.getUrl(),
            new VideoSource(
                mediaToPlay.getLicenseServerUrl(),
                customData,
                ContentSource.WIDEVINE));
        player.updateContent(
            sources,
            mediaToPlay.getUrl(),
            null);
      }
    }
  }

  public static void applyLicenseUrls(List<Media> medias) {
    // Busca el licenseServerUrl desde el config y se los pone a los medias
    for (Media media : medias) {
      // Only DASH Widevine medias get the configured license URL; their mediaUrl must already be
      // set, as MediaUrlsCallback does before calling this.
      if (media.drm == DrmType.DASH_WIDEVINE.value()) {
        media.mediaUrl.licenseServerUrl = PlayerConfig.getLicenseUrl();
      }
    }
  }

  static void sendPlayerEvent(PlayerEvent event) {
    // Player events are not reported during the playability check
  }
}
