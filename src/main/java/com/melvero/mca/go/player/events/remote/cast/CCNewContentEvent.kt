package com.melvero.mca.go.player.events.remote.cast

/**
 * Another live channel is to be cast.
 */
class CCNewContentEvent(@JvmField val channelId: Long)
