/*
 * Builds a confirmation dialog for one L7D offer whose id is kept in the fragment arguments, so
 * the dialog can be rebuilt with the same offer. On OK, the session is marked as having accepted
 * only if its pending offer is still this one, and the analytics logger records the acceptance in
 * every case. Cancel only closes the dialog.
 */
package com.melvero.mca.go.l7d;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.melvero.mca.go.logging.remote.AnalyticsLogger;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;

import sv.movistar.go.R;

/**
 * Asks the user to accept the pending L7D (last 7 days) offer; accepting marks it accepted on the
 * session.
 */
public class L7DAcceptanceDialogFragment extends DialogFragment {

    public static L7DAcceptanceDialogFragment newInstance(long offerId) {
        final L7DAcceptanceDialogFragment fragment = new L7DAcceptanceDialogFragment();
        final Bundle args = new Bundle();
        args.putLong("offerId", offerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(R.string.l7d_acceptance_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    final Session session = GVPClient.getSession();
                    // A null session or a different pending offer leaves the session unchanged.
                    // Setting the id to -1 means a later OK for the same offer no longer matches.
                    if (session != null && session.l7dOfferId == getArguments().getLong("offerId")) {
                        session.l7dAccepted = true;
                        session.l7dOfferId = -1L;
                    }
                    AnalyticsLogger.setL7dAccepted(true);
                })
                .setNegativeButton(android.R.string.cancel, null).create();
    }
}
