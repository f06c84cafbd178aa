package com.melvero.mca.go.detail;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melvero.mca.go.detail.pricing.PricingFormatter;
import com.melvero.mca.gvpclient.model.PricingModel;

import java.util.ArrayList;

import sv.movistar.go.R;

/**
 * The rent spinner's rows: a "rent" prompt at position 0, then one row per price.
 */
public class PricingSpinnerAdapter extends ArrayAdapter<String> {

    private final ArrayList<PricingModel> pricingModels;
    /** The row last chosen (0: none). */
    public int selectedPosition;

    public PricingSpinnerAdapter(Context context, ArrayList<PricingModel> pricingModels) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.pricingModels = pricingModels;
        add(context.getString(R.string.rent));
        for (PricingModel model : pricingModels) {
            add(PricingFormatter.format(context, model));
        }
    }

    /** The price of a row; position 0 (the prompt) has none. */
    public PricingModel getPricingModel(int position) {
        return position > 0 ? pricingModels.get(position - 1) : null;
    }
}
