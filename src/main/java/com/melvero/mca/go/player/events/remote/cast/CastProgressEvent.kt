package com.melvero.mca.go.player.events.remote.cast

/**
 * The cast device played on: the live position moved.
 */
class CastProgressEvent
