package com.melvero.mca.go.detail.pricing;

import android.content.Context;

import com.melvero.mca.gvpclient.model.PricingModel;

import java.util.Locale;

import sv.movistar.go.R;

/**
 * The label of a rent price, e.g. "Rent 2.99 USD (48 h)".
 */
public final class PricingFormatter {

    private PricingFormatter() {
    }

    public static String format(Context context, PricingModel model) {
        String price = String.format(Locale.US, "%.2f", model.price);
        return context.getString(R.string.rent_price, price, model.currency == null ? "" : model.currency, model.rentalPeriod);
    }
}
