/*
 * Declaration order sets each constant's ordinal, so reordering changes ordinal() and compareTo
 * results.
 */
package com.melvero.mca.gvpclient;

/**
 * The steps of the sign-in flow.
 */
public enum SessionAction {
    GET_CACHED_SESSION,
    SYNC_TIME_WITH_SERVER,
    RECOVER_PASSWORD,
    GET_INSTANCE_SETTINGS,
    SIGN_IN_AS_USER,
    SIGN_IN_AS_ANONYMOUS,
    SIGN_IN_TRUSTED_DEVICE,
    SIGN_IN_AUTOLOGIN,
    GET_INSTANCE_PARAMETERS,
    USER_SERVICES
}
