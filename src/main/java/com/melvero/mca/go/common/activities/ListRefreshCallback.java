/*
 * Does the same forwarding as ListLoadCallback: a successful response is cast unchecked to a list
 * of channel ids and handed to the activity's onChannelIdsLoaded.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.request.ResponseCallback;

import java.util.List;

final class ListRefreshCallback extends ResponseCallback {
    final BaseActivity activity;

    ListRefreshCallback(BaseActivity baseActivity) {
        super();
        this.activity = baseActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object inputChannelIDs) {
        this.activity.onChannelIdsLoaded((List<Long>) inputChannelIDs);
    }
}
