package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.prefs.store.SharedPrefsStore;
import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class UserLoadListener implements AgeRatingListener {
    UserLoadListener(BaseActivity baseActivity) {this.activity = baseActivity;}

    final BaseActivity activity;

    @Override
    public final void onError(ClientException ce) {
        // No action on failure.
    }

    @Override
    public final void onUserLoaded(User user) {
        // Saved before the drawer refresh runs; a null user type would throw here.
        SharedPrefsStore.setUserType(this.activity, user.getUserType().getIntValue());
        this.activity.navigationDrawer.refreshMyAccount();
    }
}
