package com.melvero.mca.gvpclient.pvr;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.service.pvr.RecordingsRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The user's recordings (nPVR/rPVR on the server), fetched a page of 100 at a time and kept per
 * state in memory, in server order.
 */
public final class PVRManager {

    /** Recordings per page. */
    public static final int PAGE_SIZE = 100;

    private static PVRManager instance;

    /** The application context. */
    public final Context context;
    /** How long (ms) fetched recordings count as fresh. */
    public long cacheTimeout = 300000L;

    private final Map<PVRRecordingStateType, List<PVRRecordingSchedule>> cache = new EnumMap<PVRRecordingStateType, List<PVRRecordingSchedule>>(PVRRecordingStateType.class);

    private PVRManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PVRManager getInstance(Context context) {
        if (instance == null) {
            instance = new PVRManager(context);
        }
        return instance;
    }

    /** The cached recordings of a state from offset, at most limit; null when none were fetched. */
    public synchronized List<PVRRecordingSchedule> getCachedRecordings(PVRRecordingStateType state, int limit, int offset) {
        List<PVRRecordingSchedule> list = cache.get(state);
        if (list == null) {
            return null;
        }
        int from = Math.min(offset, list.size());
        return new ArrayList<PVRRecordingSchedule>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    /** Fetches the page at offset; a page at 0 replaces the cached ones, later pages take their place. */
    public void fetchRecordings(Session session, final PVRRecordingStateType state, final int offset, final RecordingsListener listener) {
        GVPClient.executeWithListener(new RecordingsRequest(session, state, offset, PAGE_SIZE), new ResponseCallback<GVPPaginatedList<PVRRecordingSchedule>>() {
            @Override
            public void onSuccess(GVPPaginatedList<PVRRecordingSchedule> page) {
                store(state, offset, page.list == null ? new ArrayList<PVRRecordingSchedule>() : page.list);
                listener.onRecordingsLoaded(page);
            }

            @Override
            public void onError(ClientException e) {
                listener.onRecordingsError(e);
            }
        });
    }

    synchronized void store(PVRRecordingStateType state, int offset, List<PVRRecordingSchedule> page) {
        List<PVRRecordingSchedule> list = cache.get(state);
        if (list == null || offset == 0) {
            list = new ArrayList<PVRRecordingSchedule>();
            cache.put(state, list);
        }
        // Drop what was cached from this offset on: the page replaces it.
        list.subList(Math.min(offset, list.size()), list.size()).clear();
        list.addAll(page);
    }

    /** Drops a recording from every cached state. */
    public synchronized void removeRecording(PVRRecordingSchedule recording) {
        for (List<PVRRecordingSchedule> list : cache.values()) {
            list.remove(recording);
        }
    }

    /** Forgets the cached recordings of a state, or of all with ALL. */
    public synchronized void clearRecordings(PVRRecordingStateType state) {
        if (state == PVRRecordingStateType.ALL) {
            cache.clear();
        } else {
            cache.remove(state);
        }
    }
}
