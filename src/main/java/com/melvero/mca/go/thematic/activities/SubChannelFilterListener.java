package com.melvero.mca.go.thematic.activities;

import com.melvero.mca.go.thematic.listeners.FilterSelectionListener;

/**
 * Escuchador de selección de subcanal.
 */
final class SubChannelFilterListener implements FilterSelectionListener {
	/** Actividad creadora.*/
	final ThematicActivity activity;

	/**
	 * Nuevo escuchador.
	 *
	 * @param activity Actividad creadora.
	 */
	SubChannelFilterListener(final ThematicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(long subChannelId, boolean selected) {
		// A deselection stages -1. Applying then uses the channel id only when there are no
		// sub-channels.
		activity.mPendingSubChannelId = selected ? subChannelId : -1;
		activity.markFilterPending();
	}
}
