package com.melvero.mca.go.analytics.types;

/**
 * What the user did with a content that an analytics event reports.
 */
public enum ContentAction {
    UNKNOWN
}
