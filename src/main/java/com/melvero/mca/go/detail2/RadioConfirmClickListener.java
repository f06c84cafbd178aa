/*
 * Confirm button handler for a radio choice dialog: the checked option's id goes to the fragment,
 * then the dialog closes.
 */
package com.melvero.mca.go.detail2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

final class RadioConfirmClickListener implements View.OnClickListener {
    final RadioGroup radioGroup;
    final VodDetailFragment fragment;
    final AlertDialog dialog;

    RadioConfirmClickListener(VodDetailFragment vodDetailFragment, RadioGroup radioGroup, AlertDialog alertDialog) {
        this.fragment = vodDetailFragment;
        this.radioGroup = radioGroup;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        long checkedRadioButtonId = this.radioGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked; then no option is reported,
        // but the dialog still closes.
        if (-1 != checkedRadioButtonId) {
            VodDetailFragment.onRadioOptionSelected(this.fragment, checkedRadioButtonId);
        }
        this.dialog.dismiss();
    }
}
