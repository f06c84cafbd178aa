/*
 * Forwards a successful response to the activity's onChannelIdsLoaded, casting it unchecked to a
 * list of channel ids. Errors are not overridden in this class.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.request.ResponseCallback;

import java.util.List;

final class ListLoadCallback extends ResponseCallback {final BaseActivity activity;

    ListLoadCallback(BaseActivity baseActivity) {
        super();
        this.activity = baseActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object inputChannelIDs) {

        this.activity.onChannelIdsLoaded((List<Long>) inputChannelIDs);
    }
}
