package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.ClientConfig;

/**
 * The playback heartbeat: sent when playback (re)starts, then every heartbeat interval until the
 * fragment cancels it (pause, error, new URL).
 */
final class HeartbeatRunnable implements Runnable {
    final VodPlayerFragment fragment;

    HeartbeatRunnable(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VodPlayerFragment.requestHeartbeat(fragment);
        final int interval = ClientConfig.getConfiguration().playbackHeartbeatInterval;
        if (interval > 0) {
            fragment.getBackgroundHandler().postDelayed(this, interval * 1000L);
        } else {
            fragment.heartbeatPending = false;
        }
    }
}
