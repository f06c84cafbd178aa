package com.melvero.mca.gvpclient.managers;

import android.content.Context;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.itaas.channel.LiveChannelListRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The live guide's keeper: the device's guide database, the time zone the guide is shown in, and
 * the ids of the live channels of this device.
 */
public final class EpgManager {

    /** Page size of the live channel list. */
    static final int PAGE = 100;

    private static EpgManager instance;
    private static TimeZone timeZone = TimeZone.getDefault();

    private final Context context;
    private CacheDatabase database;

    private EpgManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EpgManager getInstance(Context context) {
        if (instance == null) {
            instance = new EpgManager(context);
        }
        return instance;
    }

    /** The guide's time zone (an id such as "America/El_Salvador"); the second value is the caller's clock, in seconds. */
    public static synchronized void setTimeZone(String id, long now) {
        timeZone = TimeZone.getTimeZone(id);
    }

    public static synchronized TimeZone getTimeZone() {
        return timeZone;
    }

    public synchronized CacheDatabase getDatabase() {
        if (database == null) {
            database = new CacheDatabase(context);
        }
        return database;
    }

    /** Loads the live channels of this device; the callback gets their ids (a List of Long). */
    @SuppressWarnings("unchecked")
    public void loadChannels(final ResponseCallback callback) {
        final ClientConfig config = GVPClient.getConfig();
        if (config == null) {
            callback.onError(new ClientException("No configuration", ClientException.NO_CONTEXT));
            return;
        }
        GVPClient.executePaginated(new LiveChannelListRequest(config, PAGE), 0, true, new ResponseCallback<GVPPaginatedList<ItaasLiveChannel>>() {
            @Override
            public void onSuccess(GVPPaginatedList<ItaasLiveChannel> page) {
                final List<Long> ids = new ArrayList<Long>();
                if ((page != null) && (page.list != null)) {
                    for (ItaasLiveChannel channel : page.list) {
                        ids.add(channel.id);
                    }
                }
                callback.onSuccess(ids);
            }

            @Override
            public void onError(ClientException e) {
                callback.onError(e);
            }
        });
    }
}
