/*
 * Declares a class with no properties, so instances carry no data.
 */
package com.melvero.mca.go.player.events.playbackcontrol

class OnClickPlayerAreaEvent
