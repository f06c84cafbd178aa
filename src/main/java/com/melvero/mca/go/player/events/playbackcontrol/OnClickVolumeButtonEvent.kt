/*
 * Field-free class whose instances hold nothing a receiver could read.
 */
package com.melvero.mca.go.player.events.playbackcontrol

class OnClickVolumeButtonEvent
