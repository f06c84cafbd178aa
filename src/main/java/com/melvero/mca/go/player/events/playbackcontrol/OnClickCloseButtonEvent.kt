/*
 * Declares an empty class whose instances hold no fields or state.
 */
package com.melvero.mca.go.player.events.playbackcontrol

class OnClickCloseButtonEvent
