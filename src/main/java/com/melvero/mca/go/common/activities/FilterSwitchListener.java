package com.melvero.mca.go.common.activities;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.common.widgets.layouts.FilterOfferLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import sv.movistar.go.R;

/**
 * Filter switch listener
 */
final class FilterSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /** Controllers */
    private final ViewPagerActivity activity;

    /*package*/ FilterSwitchListener(final ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // filterLayout is set in showSubscribedFilterSwitch before this listener is attached. Checked shows
        // the user-offer label in white and dims the all-offer label; unchecked swaps them.
        final FilterOfferLayout layout = activity.filterLayout;
        // Highlight the label of the selected offer
        if (isChecked) {
            ((DecoratorTextView) layout.findCachedViewById(ViewIds.text_user_offer_widget_filter_layout))
                    .setTextColor(ContextCompat.getColor(layout.getContext(), R.color.white));
            ((DecoratorTextView) layout.findCachedViewById(ViewIds.text_all_offer_widget_filter_layout))
                    .setTextColor(ContextCompat.getColor(layout.getContext(), R.color.textcolor_switch_my_offer_default));
        } else {
            ((DecoratorTextView) layout.findCachedViewById(ViewIds.text_user_offer_widget_filter_layout))
                    .setTextColor(ContextCompat.getColor(layout.getContext(), R.color.textcolor_switch_my_offer_default));
            ((DecoratorTextView) layout.findCachedViewById(ViewIds.text_all_offer_widget_filter_layout))
                    .setTextColor(ContextCompat.getColor(layout.getContext(), R.color.white));
        }
        // Colors are applied before the subclass reacts to the new state.
        activity.onSubscribedFilterChanged(isChecked);
    }
}
