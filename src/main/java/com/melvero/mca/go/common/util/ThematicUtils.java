package com.melvero.mca.go.common.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.epg.models.EpgCategoryThematicModel;
import com.melvero.mca.go.epg.types.EpgCategory;
import com.melvero.mca.go.thematic.adapters.ThematicAdapter;
import com.melvero.mca.go.thematic.models.ThematicModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * Helpers that build thematic filter lists and size the RecyclerView that shows them.
 */
public final class ThematicUtils {

    /**
     * Callers see the categories in the order they are added below.
     */
    public static final ArrayList<EpgCategory> categories;

    /**
     * Static constructor to build the categories
     */
    static {
        categories = new ArrayList<EpgCategory>();
        categories.add(EpgCategory.FILMS);
        categories.add(EpgCategory.SERIES);
        categories.add(EpgCategory.SPORTS);
        categories.add(EpgCategory.TVSHOWS);
        categories.add(EpgCategory.KIDS);
        categories.add(EpgCategory.OTHERS);
    }

    /**
     * Sets up a RecyclerView to hold the list of items with a ThematicAdapter
     *
     * @param rv The recycler view
     * @param adapter The used adapter.
     * @param context The context.
     */
    public static void setupRecyclerView(
            final RecyclerView rv, final ThematicAdapter adapter, final Context context) {
        // Animation duration
        final RecyclerView.ItemAnimator itemAnimator = rv.getItemAnimator();
        // The durations are in milliseconds. rv must already have an item animator.
        itemAnimator.setAddDuration(200);
        itemAnimator.setChangeDuration(200);
        itemAnimator.setMoveDuration(200);
        itemAnimator.setRemoveDuration(200);

        // Specifications and binding
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));

        // Rv height set programmatically to fit all items
        final int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.height_item_filterform);
        final int marginBottom = context.getResources().getDimensionPixelSize(R.dimen.margin_bottom_item_filterform);
        // For example, 6 items of 48 px with an 8 px margin give 6 * 56 = 336 px. The height uses
        // the count at setup time, and rv must have layout params.
        rv.getLayoutParams().height = adapter.getItemCount() * (itemHeight + marginBottom);

        rv.setFocusable(false);
    }

    /**
     * Creates a List of ThematicModel from an EpgCategory List.
     *
     * @param categories The list of categories
     * @param context the context
     * @return The ThematicModel List.
     */
    public static ArrayList<ThematicModel> fromEpgCategories(final List<EpgCategory> categories, final Context context) {
        final ArrayList<ThematicModel> result = new ArrayList<>();

        // One model per category, in the same order.
        for (final EpgCategory category : categories) {
            result.add(new EpgCategoryThematicModel(category, context));
        }

        return result;
    }

    /**
     * Creates a List of ThematicModel from an ItaasChannel List.
     *
     * @param channels The list of channels
     * @return The ThematicModel List.
     */
    public static ArrayList<ThematicModel> fromChannels(final List<ItaasChannel> channels) {
        final ArrayList<ThematicModel> result = new ArrayList<>();

        for (final ItaasChannel channel : channels) {
            // Only the title and id are kept. channels and its entries must be non-null.
            result.add(new ThematicModel(channel.title, channel.id));
        }

        return result;
    }
}
