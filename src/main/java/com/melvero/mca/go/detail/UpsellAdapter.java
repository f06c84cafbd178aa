/*
 * Shows one button for each entry of the public subscriptions list. Nothing here fills that list
 * or notifies the adapter, so callers must do both. A tap passes a one-element list holding that
 * subscription to DetailActions.subscribe.
 */
package com.melvero.mca.go.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.detail.adapter.listener.DetailActions;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sv.movistar.go.R;

/**
 * The subscriptions offered for an item the user may not watch, one button each that subscribes
 * to it; its analytics label is the item's title.
 */
public class UpsellAdapter extends RecyclerView.Adapter<ButtonViewHolder> {

    final Context context;
    final DetailActions callbacks;
    final String label;
    /**
     * Read on every bind and count, so change it only together with a matching notify call.
     */
    public List<ItaasSubscription> subscriptions = new ArrayList<ItaasSubscription>();

    public UpsellAdapter(Context context, DetailActions callbacks, String label) {
        this.context = context;
        this.callbacks = callbacks;
        this.label = label;
    }

    public String getAnalyticsLabel() {
        return label;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null is cast to pick which ButtonViewHolder constructor runs; these rows have no
        // DetailButtonsAdapter.
        return new ButtonViewHolder((DetailButtonsAdapter) null, LayoutInflater.from(context).inflate(R.layout.item_detail_button, parent, false));
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        final ItaasSubscription subscription = subscriptions.get(position);
        final ButtonLayout button = holder.buttonLayout;
        // The label fills the subscribe_to string with the subscription's title.
        button.setTextAndImageResource(context.getString(R.string.subscribe_to, subscription.title), 0);
        // The lambda captures this position's subscription, so a recycled holder gets a fresh
        // listener on each bind.
        button.setOnClickListener(v -> callbacks.subscribe(Collections.singletonList(subscription)));
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }
}
