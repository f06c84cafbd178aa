/*
 * Click handler bound to one subscription bean. Each tap posts a SubscriptionEvent with the bean's
 * id on the default EventBus, and the subscriber that receives it does the navigation.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.go.bus.events.SubscriptionEvent;
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the subscription's product detail, where its prices buy it.
 */
public final class SubscriptionClickListener implements View.OnClickListener {
    final SubscriptionBean item;

    public SubscriptionClickListener(SubscriptionBean item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new SubscriptionEvent(item.getId()));
    }
}
