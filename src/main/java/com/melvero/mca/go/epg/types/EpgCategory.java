/*
 * Lists the guide's programme categories, each tied to the string resource of its title.
 */
package com.melvero.mca.go.epg.types;

import sv.movistar.go.R;

/**
 * The guide's programme categories, with their titles.
 */
public enum EpgCategory {
    /**
     * Order matters: EpgCategoryThematicModel uses ordinal() as the filter id, so FILMS is 0 and
     * OTHERS 5.
     */
    FILMS(R.string.epg_category_films),
    SERIES(R.string.epg_category_series),
    SPORTS(R.string.epg_category_sports),
    TVSHOWS(R.string.epg_category_tvshows),
    KIDS(R.string.epg_category_kids),
    OTHERS(R.string.epg_category_others);

    public final int titleRes;

    EpgCategory(int titleRes) {
        this.titleRes = titleRes;
    }
}
