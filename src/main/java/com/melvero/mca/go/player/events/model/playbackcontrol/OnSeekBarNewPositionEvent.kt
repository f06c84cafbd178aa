package com.melvero.mca.go.player.events.model.playbackcontrol

/**
 * The user moved the seek bar to a position (s).
 */
class OnSeekBarNewPositionEvent(@JvmField val position: Int)
