package com.melvero.mca.go.thematic.activities;

import com.melvero.mca.go.thematic.listeners.FilterSelectionListener;

/**
 * Escuchador de selección de orden de resultados.
 */
final class ChannelFilterListener implements FilterSelectionListener {
	/** Actividad creadora.*/
	final ThematicActivity activity;

	/**
	 * Nuevo escuchador.
	 *
	 * @param listener Actividad creadora.
	 */
	ChannelFilterListener(final ThematicActivity listener) {
		activity = listener;
	}

	@Override
	public final void onItemSelected(long orderId, boolean selected) {
		// Only stages the order. It takes effect when the activity applies its pending filter.
		activity.mPendingOrderId = orderId;
		activity.markFilterPending();
	}
}
