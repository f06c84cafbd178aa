package com.melvero.mca.go.detail2;

import android.app.Activity;

import com.melvero.mca.go.common.activities.listeners.ActivityListener;
import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.gvpclient.cache.ConfigCleaner;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import sv.movistar.go.R;

/**
 * The end of a purchase: a paid one completes the screen's action (the user's rights are read
 * again), a refused one shows the app's message and cancels it.
 */
final class PurchaseCallback extends ResponseCallback<Boolean> {
    final Activity activity;
    final ActivityListener listener;

    PurchaseCallback(Activity activity, ActivityListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Boolean paid) {
        ConfigCleaner.clearUserRights();
        listener.onActionCompleted();
    }

    @Override
    public void onError(ClientException e) {
        if (activity != null) {
            DialogHelper.showMessage(activity, R.string.purchase_not_paid_title, R.string.purchase_not_paid);
        }
        listener.onActionCancelled();
    }
}
