/*
 * Declares a class with only the default no-argument constructor and no state.
 */
package com.melvero.mca.go.player.events.cast

class OnCastPausedEvent
