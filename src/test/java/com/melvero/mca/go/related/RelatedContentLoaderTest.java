package com.melvero.mca.go.related;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.related.listener.RelatedContentListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Related contents of a live schedule, searched by its first genre on the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedContentLoaderTest {

    List<ItaasGenericCatalogItem> related;

    @Test
    public void aScheduleGetsTheItemsOfItsGenreLessItself() throws InterruptedException {
        AppConfig2.getInstance().init(RuntimeEnvironment.getApplication());
        LiveSchedule schedule = new LiveSchedule();
        schedule.id = 42;
        schedule.epgProgramGenre = "Drama, News";
        RelatedContentListener listener = new RelatedContentListener() {
            @Override
            public void onRelatedLoaded(List<ItaasGenericCatalogItem> items) {
                related = items;
            }

            @Override
            public void onRelatedFailed() {
                throw new AssertionError("failed");
            }
        };
        new RelatedContentLoader().loadForSchedule(RuntimeEnvironment.getApplication(), schedule, listener);
        for (int i = 0; i < 500 && related == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(related);
        // the drama movie and series, newest first; the schedule itself (LSC42) left out
        assertEquals(2, related.size());
        assertEquals("SER601", related.get(0).pid);
        assertEquals("MOV501", related.get(1).pid);
    }
}
