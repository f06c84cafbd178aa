package com.melvero.mca.gvpclient.pvr;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Told when a page of recordings has been fetched (and cached) or could not be.
 */
public interface RecordingsListener {

    void onRecordingsLoaded(GVPPaginatedList<PVRRecordingSchedule> recordings);

    void onRecordingsError(ClientException exception);
}
