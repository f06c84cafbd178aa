package com.melvero.mca.go.player.events.model.cast

/**
 * Position and duration (ms) of what the cast device plays.
 */
class OnCastProgressEvent(@JvmField val position: Long, @JvmField val duration: Long)
