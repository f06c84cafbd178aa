package com.melvero.mca.go.player.events.model.playbackcontrol

/**
 * The user picked a quality: its name and the id of its media.
 */
class OnClickQualityActionItemEvent(@JvmField val qualityName: String, @JvmField val mediaId: Int)
