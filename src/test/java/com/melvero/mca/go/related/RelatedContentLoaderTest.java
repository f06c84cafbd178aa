package com.melvero.mca.go.related;

import static org.junit.Assert.assertEquals;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.related.listener.RelatedContentListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Related contents of a live schedule, searched by its first genre on the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedContentLoaderTest {

    List<ItaasGenericCatalogItem> related;

    static List<String> pids(List<ItaasGenericCatalogItem> items) {
        List<String> pids = new java.util.ArrayList<String>();
        for (ItaasGenericCatalogItem item : items) {
            pids.add(item.pid);
        }
        return pids;
    }

    @Test
    public void aScheduleGetsTheItemsOfItsGenreLessItself() throws Exception {
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication());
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
        // without the recommender (the stand-in's key values have it on): a search by genre
        System.setProperty("gvp.settings", "{\"keyValues\": {\"GLOBAL\": {\"RECOMM_STATUS\": {\"ACTIVE\": false}}}}");
        com.melvero.mca.gvpclient.GVPClient.clearCache();
        try {
            // a user with no commercial offer (whoever signed in on the device before)
            SignIn.as("luis@example.com", "secret-luis");
            new RelatedContentLoader().loadForSchedule(RuntimeEnvironment.getApplication(), schedule, listener);
            SignIn.until(() -> related != null, 5);
            // the drama movies and series without a PIN, newest first; the schedule itself (LSC42) left out
            assertEquals(java.util.Arrays.asList("MOV505", "MOV502", "SER601", "MOV501", "MOV503"), pids(related));

            // a second schedule asked for before the first one's reply: only the second's reply is listed
            related = null;
            RelatedContentLoader loader = new RelatedContentLoader();
            loader.loadForSchedule(RuntimeEnvironment.getApplication(), schedule, listener);
            LiveSchedule comedy = new LiveSchedule();
            comedy.id = 43;
            comedy.epgProgramGenre = "Comedy";
            loader.loadForSchedule(RuntimeEnvironment.getApplication(), comedy, listener);
            SignIn.until(() -> related != null, 5);
            assertEquals(java.util.Arrays.asList("SER602", "MOV504"), pids(related));
        } finally {
            System.clearProperty("gvp.settings");
            com.melvero.mca.gvpclient.GVPClient.clearCache();
        }
    }
}
