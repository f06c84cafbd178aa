package com.melvero.mca.go.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Methods util for check permissions
 */
public final class PermissionUtils {


    /**
     * Indicates if there is permission to write in Calendar data.
     *
     * @param context The context
     * @return true if the user grants permission
     */
    public static boolean hasWriteCalendarPermission(final Context context) {
        // Only checks the current grant; it never asks the user.
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Indicates if there is permission to read in Calendar data.
     *
     * @param context The context
     * @return true if the user grants permission
     */
    public static boolean hasReadCalendarPermission(final Context context) {
        // Same check as above, for reading calendar data.
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Indicates if there is permission to read phone state.
     *
     * @param context The context
     * @return true if the user grants permission
     */
    public static boolean hasReadPhoneStatePermission(final Context context) {
        // Granted only when the user has allowed it at runtime or the platform grants it at
        // install.
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

}
