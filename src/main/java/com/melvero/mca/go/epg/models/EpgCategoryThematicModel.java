package com.melvero.mca.go.epg.models;

import android.content.Context;

import com.melvero.mca.go.epg.types.EpgCategory;
import com.melvero.mca.go.thematic.models.ThematicModel;

/**
 * A guide category as a filter choice: its title, and its position among the categories as id.
 */
public class EpgCategoryThematicModel extends ThematicModel {

    public final EpgCategory category;

    public EpgCategoryThematicModel(EpgCategory category, Context context) {
        super(context.getString(category.titleRes), category.ordinal());
        this.category = category;
    }
}
