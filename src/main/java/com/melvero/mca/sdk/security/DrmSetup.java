package com.melvero.mca.sdk.security;

import android.content.Context;
import android.os.Build;

import com.insidesecure.drm.agent.downloadable.custodian.android.Custodian;
import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Device checks and files of the DRM set-up: root check, agent personalisation, cached downloads.
 */
public final class DrmSetup {

    /**
     * Places where a su binary or its manager is found on a rooted device.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/app/Superuser.apk"};

    private DrmSetup() {
    }

    /**
     * True for a build signed with test keys or a device with a su binary.
     */
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Personalises the DRM agent, which keeps its device data in files/folder/name.
     */
    public static void personalize(Context context, String name, String folder) throws IOException {
        File dir = new File(context.getFilesDir(), folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        CustodianError error = Custodian.personalize(context, new File(dir, name).getPath());
        if (error != CustodianError.SUCCESS) {
            throw new IOException("DRM personalisation: " + error);
        }
    }

    /**
     * Path in the cache folder for the download of url: a hash of the url plus suffix.
     */
    public static String getCachedFile(Context context, String suffix, String url) {
        StringBuilder name = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            name.append(Integer.toHexString(url.hashCode()));
        }
        return new File(context.getCacheDir(), name + suffix).getPath();
    }

    /**
     * Downloads url into destPath; false on any failure (no partial file is kept).
     */
    public static boolean download(String url, String destPath) {
        File dest = new File(destPath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
