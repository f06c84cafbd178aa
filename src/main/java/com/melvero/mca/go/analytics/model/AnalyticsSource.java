package com.melvero.mca.go.analytics.model;

/**
 * Where on the screen an opened item was picked from.
 */
public enum AnalyticsSource {
    UNKNOWN
}
