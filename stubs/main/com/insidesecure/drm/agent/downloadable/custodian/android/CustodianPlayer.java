// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// its protected-content player. It renders nothing: open() only records the URL, prepareAsync()
// asks for the licence (at the app's URL, or at the one that the content's PlayReady header names)
// through the app's handoff delegates on a thread of its own and reports the outcome; playback
// state is kept as numbers only.
package com.insidesecure.drm.agent.downloadable.custodian.android;

import android.content.Context;
import android.view.SurfaceHolder;

import com.insidesecure.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.insidesecure.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustodianPlayer {

    /** Player events, called on the agent's own threads. */
    public interface Listener {
        void onPrepared();

        void onError(CustodianError error);

        void onBuffering(boolean started);

        void onRenderingStarted();

        void onCompletion();

        void onBitrateChanged(int bitrate);
    }

    private final List<EntitlementHandoffDelegate> delegates = new CopyOnWriteArrayList<EntitlementHandoffDelegate>();
    private EntitlementOptions options = new EntitlementOptions();
    private NotificationDelegate notificationDelegate;
    private volatile Listener listener;
    private String url;
    private volatile boolean prepared, playing, released;
    private long position;

    public CustodianPlayer(Context context) {
    }

    public void setEntitlementOptions(EntitlementOptions options) {
        this.options = options;
    }

    public void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
        delegates.add(delegate);
    }

    public void setNotificationDelegate(NotificationDelegate delegate) {
        this.notificationDelegate = delegate;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurfaceSize(int width, int height) {
    }

    public void setLiveStartDelay(int seconds) {
    }

    public void setBitrateRange(long min, long max) {
    }

    public void open(String url, long startMs) {
        this.url = url;
        this.position = Math.max(0, startMs);
        prepared = playing = false;
    }

    /** Acquires the licence for the opened URL, then reports onPrepared or onError. */
    public void prepareAsync() {
        final String contentUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CustodianError result = Custodian.isActivated() ? acquireRights(contentUrl) : CustodianError.NOT_ACTIVATED;
                if (notificationDelegate != null) {
                    notificationDelegate.a(result);
                }
                Listener l = listener;
                if (released || l == null) {
                    return;
                }
                if (result == CustodianError.SUCCESS) {
                    prepared = true;
                    l.onPrepared();
                } else {
                    l.onError(result);
                }
            }
        }, "custodian-prepare").start();
    }

    /** Each delegate is asked for the rights of its technology at the URL of the options. */
    private CustodianError acquireRights(String contentUrl) {
        if (delegates.isEmpty()) {
            return CustodianError.IO_ERROR;
        }
        for (EntitlementHandoffDelegate delegate : delegates) {
            CustodianError error;
            EntitlementResponse response = new EntitlementResponse();
            if (delegate instanceof WidevineEntitlementHandoffDelegate) {
                String server = options.getWidevineServerURL();
                byte[] challenge = ("widevine-licence-request " + contentUrl).getBytes(StandardCharsets.UTF_8);
                error = server == null ? CustodianError.IO_ERROR : ((WidevineEntitlementHandoffDelegate) delegate)
                        .acquireRights(CustodianComponent.WIDEVINE, new EntitlementRequest(server, challenge), response);
            } else if (delegate instanceof PlayReadyEntitlementHandoffDelegate) {
                // without a URL of the app's, the licence server that the content's PlayReady header names
                String server = options.getPlayReadyLicenseAcquisitionURL() != null
                        ? options.getPlayReadyLicenseAcquisitionURL() : headerLicenceUrl(contentUrl);
                byte[] challenge = ("<AcquireLicense><CustomData>" + options.getPlayReadyCustomData() + "</CustomData><Content>"
                        + contentUrl + "</Content></AcquireLicense>").getBytes(StandardCharsets.UTF_8);
                error = server == null ? CustodianError.IO_ERROR : ((PlayReadyEntitlementHandoffDelegate) delegate)
                        .acquireRights(CustodianComponent.PLAYREADY, new EntitlementRequest(server, challenge), response);
            } else {
                continue;
            }
            if (error != CustodianError.SUCCESS) {
                return error;
            }
            if (response.getEntitlementResponseData() == null || response.getEntitlementResponseData().length == 0) {
                return CustodianError.IO_ERROR;
            }
        }
        return CustodianError.SUCCESS;
    }

    /** The LA_URL of the PlayReady header in the content's manifest, or null. */
    private static String headerLicenceUrl(String contentUrl) {
        try (Scanner manifest = new Scanner(new URL(contentUrl).openStream(), "UTF-8")) {
            Matcher laUrl = Pattern.compile("<LA_URL>(.+?)</LA_URL>").matcher(manifest.useDelimiter("\\A").next());
            return laUrl.find() ? laUrl.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void play() {
        if (prepared && !playing) {
            playing = true;
            Listener l = listener;
            if (l != null) {
                l.onRenderingStarted();
            }
        }
    }

    public void pause() {
        playing = false;
    }

    public void seekTo(long ms) {
        if (prepared) {
            Listener l = listener;
            if (l != null) {
                l.onBuffering(true);
            }
            position = Math.max(0, ms);
            if (l != null) {
                l.onBuffering(false);
            }
        }
    }

    public long getCurrentPosition() {
        return position;
    }

    /** Nothing is decoded, so no duration is known. */
    public long getDuration() {
        return 0;
    }

    public boolean isLive() {
        return false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public List<String> getAudioLanguages() {
        return Collections.emptyList();
    }

    public List<String> getSubtitleLanguages() {
        return Collections.emptyList();
    }

    public void selectAudioTrack(int index) {
    }

    public void selectSubtitleTrack(int index) {
    }

    public void setExternalSubtitles(String path) {
    }

    public void stop() {
        prepared = playing = false;
    }

    public void release() {
        released = true;
        stop();
        delegates.clear();
    }
}
