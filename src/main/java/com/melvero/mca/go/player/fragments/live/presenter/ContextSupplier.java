/*
 * Cache request tied to a LivePlayerPresenter that reports the shared ContentNotifier singleton as
 * its notifier for every request.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.cache.CacheRequest;
import com.melvero.mca.go.user.ContentNotifier;

final class ContextSupplier extends CacheRequest {
    final LivePlayerPresenter presenter;

    ContextSupplier(LivePlayerPresenter livePlayerPresenter) {
        presenter = livePlayerPresenter;
    }

    @Override
    public final Object getNotifier() {
        return ContentNotifier.INSTANCE;
    }
}
