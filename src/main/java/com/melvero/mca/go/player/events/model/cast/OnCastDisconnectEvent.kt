package com.melvero.mca.go.player.events.model.cast

/**
 * The cast session ended; a non-zero reason is an error.
 */
class OnCastDisconnectEvent(@JvmField val reason: Int)
