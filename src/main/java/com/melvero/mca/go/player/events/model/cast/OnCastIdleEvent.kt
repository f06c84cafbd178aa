package com.melvero.mca.go.player.events.model.cast

/**
 * The cast device went idle (MediaStatus.IDLE_REASON_*).
 */
class OnCastIdleEvent(@JvmField val idleReason: Int)
