/*
 * Shows one product. Once a trusted-device session is ready, it fetches the product by the id
 * stored in the arguments, fills the title and description, keeps its prices, and then asks
 * ConfigCleaner for the user's subscriptions through a SubscriptionLoadHandler. pricesFor maps a
 * subscription list to the prices still to pay. PricesView draws those prices as clickable rows,
 * or as the owned note when the list is empty. A price click sends a billing PurchaseRequest whose
 * success reruns onSessionReady, so the product is read again after the cached rights are cleared.
 * onDestroyView unregisters every rights handler kept in pending from ConfigCleaner.
 */
package com.melvero.mca.go.detail2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.bus.events.DetailEvent;
import com.melvero.mca.go.common.activities.listeners.ActivityListener;
import com.melvero.mca.go.detail.pricing.PricingFormatter;
import com.melvero.mca.go.subscription.view.SubscriptionListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.cache.ConfigCleaner;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.itaas.channel.SubscriptionRequest;
import com.melvero.mca.gvpclient.request.uniapi.content.ContentDetailRequest;
import com.melvero.mca.gvpclient.request.uniapi.purchase.PurchaseRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * The detail of a product (a subscription): its title, description and prices, which buy it
 * through the server's billing, or a note when the user already holds it; and the user's rights,
 * each opening its content's detail.
 */
public class SubscriptionDetailFragment extends Fragment implements SessionListener {

    /**
     * Argument key under which newInstance stores the product id; the product request, pricesFor
     * and the purchase all read the id back from the arguments rather than from a field.
     */
    private static final String ARG_ID = "productId";

    /**
     * Set in onCreateView to a PricesView over this fragment; only its showPricing draws anything,
     * and its other callbacks are empty.
     */
    SubscriptionListener subscriptionListener;
    /**
     * Starts as an empty list and is replaced only by non-null pricing models from the server, so
     * pricesFor always returns a non-null list.
     */
    List<PricingModel> productPrices = new ArrayList<PricingModel>();
    /**
     * Null until onSessionReady runs; showUserRights and onPriceItemClicked pass it to their
     * requests, so they depend on a session having arrived first.
     */
    private Session session;
    /**
     * The first product of the last successful answer.
     */
    private ItaasSubscription product;
    private TextView titleView;
    private TextView descriptionView;
    private LinearLayout pricesLayout;
    private LinearLayout rightsLayout;
    /** Held here: the client and the rights loader keep these until they answer. */
    private final List<Object> pending = new ArrayList<Object>();

    /**
     * Packs the id into the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static SubscriptionDetailFragment newInstance(long productId) {
        final SubscriptionDetailFragment fragment = new SubscriptionDetailFragment();
        final Bundle args = new Bundle();
        args.putLong(ARG_ID, productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_subscription_detail, container, false);
        titleView = (TextView) view.findViewById(R.id.title_subscription_detail);
        descriptionView = (TextView) view.findViewById(R.id.description_subscription_detail);
        pricesLayout = (LinearLayout) view.findViewById(R.id.linearlayout_subscriptions_detail);
        rightsLayout = (LinearLayout) view.findViewById(R.id.channels_included_subscription_detail);
        // Title clicks go to ContentClickListener; onContentClicked below flips the description
        // between shown and gone.
        view.findViewById(R.id.title_subscription_detail).setOnClickListener(new ContentClickListener(this));
        subscriptionListener = new PricesView(this);
        // Two sign-ins start here: one for the SessionRequestHandler kept in pending, and one for
        // this fragment, whose onSessionReady starts the product load.
        final SessionRequestHandler check = new SessionRequestHandler(this);
        pending.add(check);
        GVPClient.signInTrustedDevice(getActivity(), check);
        GVPClient.signInTrustedDevice(getActivity(), this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Only SubscriptionLoadHandler entries are unregistered from ConfigCleaner; the other
        // pending entries are left as they are.
        for (final Object listener : pending) {
            if (listener instanceof SubscriptionLoadHandler) {
                ConfigCleaner.unregister((SubscriptionLoadHandler) listener);
            }
        }
        super.onDestroyView();
    }

    /** Loads the product, then the user's rights and subscriptions. */
    @Override
    public void onSessionReady(Session ready) {
        // Kept for later requests: the rights rows, the purchase and the reload after a purchase
        // all reuse it.
        session = ready;
        // The product is requested by the argument id; its answer fills the screen and then chains
        // the rights load.
        GVPClient.executeRequest(new SubscriptionRequest(ready.config, getArguments().getLong(ARG_ID)), new ResponseCallback<GVPPaginatedList<ItaasSubscription>>() {
            @Override
            public void onSuccess(GVPPaginatedList<ItaasSubscription> found) {
                // Gives up silently when the fragment has no activity or the answer holds no
                // product; no rights load starts in that case.
                if (getActivity() == null || found == null || found.list == null || found.list.isEmpty()) {
                    return;
                }
                // Only the first entry is used; any further entries in the page are ignored.
                product = found.list.get(0);
                titleView.setText(product.title);
                descriptionView.setText(product.shortDescription);
                // Null pricing models keep the previous list, so a reload after a purchase can
                // still hold the prices of the earlier read.
                if (product.pricingModels != null) {
                    productPrices = product.pricingModels;
                }
                // Rights load only after the product is known, and the handler goes into pending
                // so onDestroyView can unregister it.
                final SubscriptionLoadHandler rights = new SubscriptionLoadHandler(SubscriptionDetailFragment.this);
                pending.add(rights);
                ConfigCleaner.getUserSubscriptions(session, rights);
            }
        }, 0);
    }

    /**
     * Sign-in failures are ignored, and the views stay as they were inflated.
     */
    @Override
    public void onError(ClientException e) {
    }

    /** The user's rights, each a row with its content's title that opens the content. */
    void showUserRights(List<UserRight> rights) {
        // Clears earlier rows so that a second call replaces the rows rather than appending to
        // them.
        rightsLayout.removeAllViews();
        // Each row is added at once, empty, and gets its title when that right's content detail
        // arrives; rows keep the order of the rights even if the answers come back out of order.
        for (final UserRight right : rights) {
            final TextView row = new TextView(getActivity());
            row.setOnClickListener(new UserRightClickListener(this, right));
            rightsLayout.addView(row);
            GVPClient.executeRequest(new ContentDetailRequest(session, right.catalogItemId), new ResponseCallback<SimpleItem>() {
                @Override
                public void onSuccess(SimpleItem item) {
                    // A null item leaves the row empty, but the row stays clickable.
                    if (item != null) {
                        row.setText(item.title);
                    }
                }
            }, 0);
        }
    }

    /** The prices still to pay: none when the user already holds the product. */
    List<PricingModel> pricesFor(List<Subscription> userSubscriptions) {
        // Compares each held subscription's id with the argument id; for example, argument 42 and
        // a held subscription 42 give an empty list, which makes PricesView show the owned note.
        for (final Subscription held : userSubscriptions) {
            if (held.id == getArguments().getLong(ARG_ID)) {
                return new ArrayList<PricingModel>();
            }
        }
        return productPrices;
    }

    /**
     * VISIBLE becomes GONE, and any other state, GONE or INVISIBLE, becomes VISIBLE.
     */
    static void onContentClicked(SubscriptionDetailFragment fragment) {
        fragment.descriptionView.setVisibility(fragment.descriptionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Posts a DetailEvent for the right's catalog item on the default bus; the fragment argument
     * is not used.
     */
    static void onUserRightClicked(SubscriptionDetailFragment fragment, UserRight right) {
        EventBus.getDefault().post(new DetailEvent(right.catalogItemId, null, null));
    }

    /** Buys the product at the price through the server's billing. */
    static void onPriceItemClicked(final SubscriptionDetailFragment fragment, PriceItem priceItem) {
        // Pays through BILLING for the argument product at the clicked price id; on success
        // PurchaseCallback clears the cached user rights before it calls onActionCompleted.
        GVPClient.executeRequest(new PurchaseRequest(fragment.session, fragment.getArguments().getLong(ARG_ID), priceItem.getId(), PaymentType.BILLING),
                new PurchaseCallback(fragment.getActivity(), new ActivityListener() {
                    @Override
                    public void onActionCompleted() {
                        // Reruns the whole load with the kept session, so the product is fetched
                        // again and the user's subscriptions are asked for again.
                        fragment.onSessionReady(fragment.session);
                    }

                    // A refused purchase changes nothing here; PurchaseCallback has already shown
                    // the not-paid message if an activity was present.
                    @Override
                    public void onActionCancelled() {
                    }
                }), 0);
    }

    /** Shows the product's prices, each a row that buys it. */
    static final class PricesView implements SubscriptionListener {
        final SubscriptionDetailFragment fragment;

        PricesView(SubscriptionDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void showPricing(List<PricingModel> list) {
            // Removes the old rows first, so each call draws the whole price area again.
            fragment.pricesLayout.removeAllViews();
            // An empty list means nothing is left to pay: the owned note becomes the only row, and
            // the loop below adds nothing.
            if (list.isEmpty()) {
                final TextView owned = new TextView(fragment.getActivity());
                owned.setText(R.string.subscription_owned);
                fragment.pricesLayout.addView(owned);
            }
            for (final PricingModel price : list) {
                final TextView row = new TextView(fragment.getActivity());
                // Row text comes from PricingFormatter's subscription format, and the click
                // listener receives this exact price.
                row.setText(PricingFormatter.formatSubscription(fragment.getActivity(), price));
                row.setOnClickListener(new PriceItemClickListener(fragment, price));
                fragment.pricesLayout.addView(row);
            }
        }

        /**
         * Loading, list, error and refresh callbacks are no-ops on this screen.
         */
        @Override
        public void showLoading() {
        }

        @Override
        public void showSubscriptions(List<ItaasSubscription> list) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showError() {
        }

        @Override
        public void refresh() {
        }
    }
}
