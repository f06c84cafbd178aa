/*
 * Runnable that showOnUiThread posts. When run, it shows its builder's dialog on whatever thread
 * executes it.
 */
package com.melvero.mca.go.common.helper;

import android.app.AlertDialog;

/**
 * Runable que muestra un dialog
 *
 */
final class DialogShowTask implements Runnable{

    final AlertDialog.Builder builder;

    DialogShowTask(final AlertDialog.Builder aBuilder){
        builder = aBuilder;
    }

    @Override
    public final void run() {
        builder.show();
    }

}
