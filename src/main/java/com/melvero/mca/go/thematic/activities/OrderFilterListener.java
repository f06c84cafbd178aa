package com.melvero.mca.go.thematic.activities;

import com.melvero.mca.go.thematic.listeners.FilterSelectionListener;

/**
 * Escuchador de selección de orden de resultados.
 */
final class OrderFilterListener implements FilterSelectionListener {
	/** Actividad creadora.*/
	final ThematicActivity activity;

	/**
	 * Nuevo escuchador.
	 *
	 * @param activity Actividad creadora.
	 */
	OrderFilterListener(final ThematicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(long orderId, boolean selected) {
		// Only stages the order. It takes effect when the activity applies its pending filter.
		activity.mPendingOrderId = orderId;
		activity.markFilterPending();
	}
}
