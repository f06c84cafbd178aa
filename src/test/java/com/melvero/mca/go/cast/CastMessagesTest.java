/*
 * Checks the JSON that CastMessagesKt builds for the Cast receiver: the custom data for a VoD or
 * live session, and the configuration object whose value holds the app's server URLs, device id
 * and language. The config test initialises AppConfig before it asks for the config, and compares
 * the URLs against the base URL of the test server reached through TestApplication.
 */
package com.melvero.mca.go.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.melvero.mca.go.common.config.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The custom data and configuration messages that the Cast receiver reads.
 */
@RunWith(RobolectricTestRunner.class)
public class CastMessagesTest {

    @Test
    public void vodAndLiveCustomData() throws Exception {
        // Comparing the whole string also fixes the key order as built: type, audio, subtitle,
        // isTrailer.
        JSONObject vod = CastMessagesKt.formatVoD("spa", 12L, false);
        assertEquals("{\"type\":\"vod\",\"audio\":\"spa\",\"subtitle\":12,\"isTrailer\":false}", vod.toString());
        // A null audio means no audio key at all, not a key holding null, and the trailer flag
        // comes back as true.
        JSONObject trailer = CastMessagesKt.formatVoD(null, -1L, true);
        assertFalse(trailer.has("audio"));
        assertEquals(true, trailer.getBoolean("isTrailer"));
        assertEquals("{\"type\":\"live\"}", CastMessagesKt.formatLive().toString());
    }

    @Test
    public void configNamesTheAppsServers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.getInstance().init(context);
        String base = com.melvero.mca.TestApplication.server().baseUrl();
        // Only the inner value object is checked: url is the server base plus a slash, caUrl is
        // the base plus /itaas/, and language is the first locale of the context's configuration.
        JSONObject value = CastMessagesKt.getCastConfig(context, "device-1", "501").getJSONObject("value");
        assertEquals(base + "/", value.getString("url"));
        assertEquals(base + "/itaas/", value.getString("caUrl"));
        assertEquals("device-1", value.getString("deviceId"));
        assertEquals(context.getResources().getConfiguration().getLocales().get(0).getLanguage(), value.getString("language"));
    }
}
