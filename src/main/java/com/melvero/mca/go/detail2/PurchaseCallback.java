package com.melvero.mca.go.detail2;

import android.app.Activity;

import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import sv.movistar.go.R;

/**
 * The end of a purchase: a paid one runs the screen's refresh, a refused one shows the app's
 * message.
 */
final class PurchaseCallback extends ResponseCallback<Boolean> {
    final Activity activity;
    final Runnable onPaid;

    PurchaseCallback(Activity activity, Runnable onPaid) {
        this.activity = activity;
        this.onPaid = onPaid;
    }

    @Override
    public void onSuccess(Boolean paid) {
        onPaid.run();
    }

    @Override
    public void onError(ClientException e) {
        if (activity != null) {
            DialogHelper.showMessage(activity, R.string.detail_error_dialog_title, R.string.purchase_not_paid);
        }
    }
}
