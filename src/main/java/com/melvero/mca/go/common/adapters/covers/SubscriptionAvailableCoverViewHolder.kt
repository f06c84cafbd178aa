/*
 * Marker holder type for subscription purchase rows.
 */
package com.melvero.mca.go.common.adapters.covers

import android.view.View

class SubscriptionAvailableCoverViewHolder(itemView: View) : CoverAdapter.CoverViewHolder(itemView)
