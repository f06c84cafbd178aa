// Stand-in for Firebase Performance Monitoring (not served here): hands on to URLConnection,
// without recording network metrics.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** As on Android, which installs no content handlers, the content is the connection's stream. */
    public static Object getContent(URL url) throws IOException {
        return url.openConnection().getInputStream();
    }
}
