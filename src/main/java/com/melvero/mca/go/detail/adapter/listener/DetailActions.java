package com.melvero.mca.go.detail.adapter.listener;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.util.List;

/**
 * The actions of the detail's button bar, carried out by the detail screen.
 */
public interface DetailActions {

    void addTag(TagType type, SimpleItem item);

    void removeTag(TagType type, SimpleItem item);

    void openExternalCatchup(SimpleItem item);

    void share(SimpleItem item);

    void play(CatalogEntry entry);

    void playTrailer(CatalogEntry entry);

    void subscribe(List<ItaasSubscription> subscriptions);

    void rentEpisode(ItaasEpisode episode);

    void rent(PricingModel pricingModel, PaymentType paymentType);

    /** A media of the entry (movie or trailer) was found playable. */
    void onMediaChecked(CatalogEntry entry, MediaType type);
}
