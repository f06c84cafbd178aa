package com.melvero.mca.go.detail.pricing;

import android.content.Context;

import com.melvero.mca.gvpclient.model.PricingModel;

import java.util.Locale;

import sv.movistar.go.R;

/**
 * The label of a price: a rent's, e.g. "Rent 2.99 USD (48 h)", or a subscription's.
 */
public final class PricingFormatter {

    private PricingFormatter() {
    }

    public static String format(Context context, PricingModel model) {
        return format(context, R.string.rent_price, model);
    }

    /** The label of a subscription's price, e.g. "Subscribe for 14.99 USD per 720 h". */
    public static String formatSubscription(Context context, PricingModel model) {
        return format(context, R.string.subscription_price, model);
    }

    private static String format(Context context, int label, PricingModel model) {
        String price = String.format(Locale.US, "%.2f", model.price);
        return context.getString(label, price, model.currency == null ? "" : model.currency, model.rentalPeriod);
    }
}
