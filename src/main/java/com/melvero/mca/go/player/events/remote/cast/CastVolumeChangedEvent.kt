package com.melvero.mca.go.player.events.remote.cast

/**
 * The cast device's volume (0 to 1).
 */
class CastVolumeChangedEvent(@JvmField val volume: Double)
