/*
 * Memberless class; any two separately created instances compare unequal by identity.
 */
package com.melvero.mca.go.player.events.playbackcontrol

class OnClickPlayButtonEvent
