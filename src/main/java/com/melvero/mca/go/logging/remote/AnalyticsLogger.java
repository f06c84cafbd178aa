package com.melvero.mca.go.logging.remote;

/**
 * The playback analytics of the stream being played (borrowed minimal version: nothing is
 * gathered here yet, so there is nothing to reset, stop or flush).
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static void reset() {
    }

    public static void stop() {
    }

    public static void flush() {
    }
}
