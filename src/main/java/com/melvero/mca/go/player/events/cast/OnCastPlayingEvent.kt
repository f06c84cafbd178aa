/*
 * Memberless class whose instances differ from each other only by identity.
 */
package com.melvero.mca.go.player.events.cast

class OnCastPlayingEvent
