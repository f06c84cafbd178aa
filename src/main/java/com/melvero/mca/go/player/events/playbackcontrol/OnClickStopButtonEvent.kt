/*
 * An empty class; its only constructor takes no arguments at all.
 */
package com.melvero.mca.go.player.events.playbackcontrol

class OnClickStopButtonEvent
