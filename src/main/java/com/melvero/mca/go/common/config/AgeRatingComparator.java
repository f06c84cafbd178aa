/*
 * Orders age ratings by ascending age. compare subtracts the ages, so ratings aged 12 and 7 give
 * 5, and the rating aged 7 sorts first.
 */
package com.melvero.mca.go.common.config;

import com.melvero.mca.gvpclient.model.AgeRating;

import java.util.Comparator;

final class AgeRatingComparator implements Comparator<AgeRating> {
    AgeRatingComparator(AppConfig ageRatingConfig) {
        this.owner = ageRatingConfig;
    }

    final AppConfig owner;

    @Override
    public final int compare(AgeRating ageRating, AgeRating ageRating2) {
        return ageRating.age - ageRating2.age;
    }
}
