package com.melvero.mca.go.detail.adapter.listener;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

/**
 * Tells the detail screen how the checks behind its button bar ended.
 */
public interface DetailListener {

    void onContentReady();

    void updateCastState(CatalogEntry entry, boolean casting, boolean isTrailer);

    void onSubscriptions(List<ItaasSubscription> subscriptions);

    void onCheckFailed();

    void onReload();
}
