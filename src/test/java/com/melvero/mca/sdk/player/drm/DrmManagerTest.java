/*
 * Checks the result codes DrmManager's asynchronous init reports under Robolectric: 0 with default
 * build tags, -1000 when the root check is on and the tags contain test-keys, and -1001 when only
 * the integrity check is on. Before each test the static instance and drmSetupDone are reset by
 * reflection, so every init runs as if in a new process. Results reach the test through the
 * listener into a blocking queue that init polls.
 */
package com.melvero.mca.sdk.player.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrmManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Integer> results = new ArrayBlockingQueue<Integer>(4);
    private final DrmInitListener listener = new DrmInitListener() {
        @Override
        public void onInitResult(int result) {
            results.add(result);
        }
    };

    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(DrmManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DrmManager.class, "drmSetupDone", false);
    }

    private int init(boolean checkRoot, boolean checkIntegrity) throws InterruptedException {
        DrmManager.getInstance(app).initDrmAsync(app, checkRoot, checkIntegrity, listener);
        // poll returns null after 10 seconds without a result, and unboxing that null to int
        // throws NullPointerException, so a missing callback fails the test.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void initSucceedsOnThisDevice() throws Exception {
        assertEquals(0, init(true, false));
        assertEquals(0, DrmManager.peekInstance().getResultCode());
    }

    @Test
    public void rootedDeviceGivesMinus1000() throws Exception {
        ShadowBuild.setTags("release-keys,test-keys");
        assertEquals(-1000, init(true, false));
        // With the -1000 result, no voDRM file is created under filesDir/.vodrm.
        assertFalse(new File(app.getFilesDir(), ".vodrm/voDRM").exists());
    }

    @Test
    public void insecureDeviceGivesMinus1001() throws Exception {
        ShadowBuild.setTags("test-keys");
        // Root check off and integrity check on, so the test-keys tag is seen only by the
        // integrity check.
        assertEquals(-1001, init(false, true));
        assertEquals(-1001, DrmManager.peekInstance().getResultCode());
    }
}
