/*
 * Holds the integer codes, 100 to 105, that identify each kind of player error; the private
 * constructor keeps the class from being instantiated.
 */
package com.melvero.mca.track;

/**
 * Codes of the player errors sent with PlayerListener.notifyLicenseError.
 */
public final class ErrorCode {
    public static final int ERROR_MEDIA_PLAYER_CREATION = 100;
    public static final int MEDIA_URL_NOT_VALID = 101;
    public static final int DRM_INIT_ERROR = 102;
    public static final int ERROR_PLAYER_INIT = 103;
    public static final int IO_ERROR_PLAYER_INIT = 104;
    public static final int LICENSE_SERVER_ERROR = 105;

    private ErrorCode() {
    }
}
