package com.melvero.mca.gvpclient.request.content.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvero.mca.SignIn;
import com.melvero.mca.TestApplication;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * A content's media URLs from the server's stand-in, each with its token and the licence server.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaUrlsRequestTest {

    private Object result;

    @Test
    public void mediaUrlsComeInTheOrderAsked() throws Exception {
        Session session = SignIn.asAna();
        GVPClient.executeRequest(new MediaUrlsRequest(session, 502L, Arrays.asList(7002L, 7001L)), new ResponseCallback<List<MediaUrl>>() {
            public void onSuccess(List<MediaUrl> urls) { result = urls; }
            public void onError(ClientException e) { result = e; }
        }, 60000L);
        @SuppressWarnings("unchecked")
        List<MediaUrl> urls = (List<MediaUrl>) await();
        assertEquals(2, urls.size());
        assertEquals(TestApplication.server().baseUrl() + "/media/502/7002/manifest.mpd", urls.get(0).url);
        assertEquals("token-7002", urls.get(0).customData);
        assertEquals("token-7001", urls.get(1).customData);
        // the start's licence server
        assertEquals(TestApplication.licence().licenceUrl(), urls.get(1).licenseServerUrl);
    }

    private Object await() throws Exception {
        SignIn.until(() -> result != null, 5);
        assertTrue("answer: " + result, result != null && !(result instanceof ClientException));
        return result;
    }
}
