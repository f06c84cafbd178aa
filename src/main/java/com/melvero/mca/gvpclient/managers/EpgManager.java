package com.melvero.mca.gvpclient.managers;

import android.content.Context;
import android.os.PowerManager;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.itaas.channel.LiveChannelListRequest;
import com.melvero.mca.gvpclient.request.itaas.search.GenericCatalogSearchRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * The live guide's keeper: the device's guide database, the time zone the guide is shown in, and
 * the ids of the live channels of this device.
 */
public final class EpgManager {

    /** Page size of the live channel list. */
    static final int PAGE = 100;
    /** Most programmes asked for at once, and the longest the device is kept awake for a load. */
    static final int PROGRAMMES = 500;
    static final long LOCK_TIMEOUT = 60000L;

    private static EpgManager instance;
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

    /** The guide's time zone (an id such as "America/El_Salvador"); nothing of the guide reads it: its times are the device's. */
    public static void setTimeZone(String id, long now) {
    }

    public synchronized CacheDatabase getDatabase() {
        if (database == null) {
            database = new CacheDatabase(context);
        }
        return database;
    }

    /**
     * Loads the live channels of this device with their streams, and the live programmes, into the
     * guide database; the callback (the database's listener meanwhile) then gets their ids (a List of Long).
     */
    @SuppressWarnings("unchecked")
    public void loadChannels(final ResponseCallback callback) {
        final ClientConfig config = GVPClient.getConfig();
        if (config == null) {
            callback.onError(new ClientException("No configuration", ClientException.NO_CONTEXT));
            return;
        }
        final CacheDatabase database = getDatabase();
        database.listener = callback;
        database.lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gvp:guide");
        database.lock.setReferenceCounted(false);
        database.lock.acquire(LOCK_TIMEOUT);
        GVPClient.executePaginated(new LiveChannelListRequest(config, PAGE), 0, true, new ResponseCallback<GVPPaginatedList<ItaasLiveChannel>>() {
            @Override
            public void onSuccess(GVPPaginatedList<ItaasLiveChannel> page) {
                final List<LiveChannel> channels = new ArrayList<LiveChannel>();
                if ((page != null) && (page.list != null)) {
                    for (ItaasLiveChannel item : page.list) {
                        channels.add(toLiveChannel(item));
                    }
                }
                loadProgrammes(config, database, channels, callback);
            }

            @Override
            public void onError(ClientException e) {
                finish(database, callback, null, e);
            }
        });
    }

    /** The live programmes (schedules of the channels' pids) go to their channels, then the guide is stored. */
    private void loadProgrammes(final ClientConfig config, final CacheDatabase database, final List<LiveChannel> channels,
                                final ResponseCallback callback) {
        GVPClient.executePaginated(GenericCatalogSearchRequest.createWithOptions(config, "LCH", new String[] {"liveChannelPid"},
                null, false, null, null, 0, PROGRAMMES), 0, false, new ResponseCallback<GVPPaginatedList<ItaasGenericCatalogItem>>() {
            @Override
            public void onSuccess(GVPPaginatedList<ItaasGenericCatalogItem> page) {
                for (ItaasGenericCatalogItem item : ((page != null) && (page.list != null)) ? page.list : new ArrayList<ItaasGenericCatalogItem>()) {
                    if (!item.mIsLiveSchedule) {
                        continue;
                    }
                    final LiveSchedule schedule = ItaasSchedule.toLiveSchedule(item);
                    for (LiveChannel channel : channels) {
                        if (channel.id == schedule.channelId) {
                            channel.programs.add(schedule);
                        }
                    }
                }
                final List<Long> ids = LiveChannel.reduceById(channels);
                try {
                    database.putGuide(channels, 0);
                } catch (GeneralSecurityException e) {
                    finish(database, callback, null, new ClientException(e.getMessage(), ClientException.NO_CONTEXT));
                    return;
                }
                finish(database, callback, ids, null);
            }

            @Override
            public void onError(ClientException e) {
                finish(database, callback, null, e);
            }
        });
    }

    /** Lets the device sleep and tells the callback, unless its screen was destroyed (the listener cleared) meanwhile. */
    @SuppressWarnings("unchecked")
    private static void finish(CacheDatabase database, ResponseCallback callback, List<Long> ids, ClientException error) {
        if (database.lock != null) {
            database.lock.release();
        }
        if (database.listener != callback) {
            return;
        }
        database.listener = null;
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(ids);
        }
    }

    /** A channel of the list with its streams (the media relation), as the guide database keeps it. */
    static LiveChannel toLiveChannel(ItaasLiveChannel item) {
        final LiveChannel channel = new LiveChannel();
        channel.id = item.id;
        channel.pid = item.pid;
        channel.name = item.name;
        channel.channelNumber = item.channelNumber;
        if (item.attributes != null) {
            channel.isPlayback = item.attributes.isPlayback;
            channel.isStartOver = item.attributes.isStartOver;
        }
        channel.programs = new ArrayList<LiveSchedule>();
        channel.streams = new ArrayList<LiveStream>();
        if ((item.relations != null) && (item.relations.media != null)) {
            for (ItaasLiveStream media : item.relations.media) {
                final LiveStream stream = LiveStream.compactFromItaasLiveStream(media);
                stream.channelId = channel.id;
                channel.streams.add(stream);
            }
        }
        return channel;
    }
}
