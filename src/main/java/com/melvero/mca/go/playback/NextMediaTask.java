/*
 * Advances the playability queue by one step: it starts the head of PlaybackManager.pendingMedia
 * and removes it. When the queue is empty, it instead releases the shared player and detaches its
 * video container from the activity's content layout.
 */
package com.melvero.mca.go.playback;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class NextMediaTask implements Runnable {
  final PlayabilityPlayerStatusListener listener;

  NextMediaTask(PlayabilityPlayerStatusListener playabilityPlayerStatusListener) {
    listener = playabilityPlayerStatusListener;
  }

  @Override
  public final void run() {
    PlaybackManager manager = listener.owner;
    if (manager.pendingMedia.size() > 0) {
      PendingMedia actual = manager.pendingMedia.get(0);
      PlaybackManager.startPlayback(actual.layout, actual.media, actual.token);
      // Removed only after startPlayback returns, so the queue head stays in the list while it is
      // being started.
      manager.pendingMedia.remove(actual);
    } else {
      if (PlaybackManager.player != null) {
        PlaybackManager.player.release();
        FrameLayout pv_Video = manager.getContentLayout();
        RelativeLayout viewPlayer = PlaybackManager.player.videoContainer;
        if (pv_Video != null && viewPlayer != null) {
          pv_Video.removeView(viewPlayer);
        }
      }
    }
  }
}
