package com.melvero.mca.go.player.events.model.cast

/**
 * The cast device's volume (percent).
 */
class OnCastVolumeChangedEvent(@JvmField val value: Int)
