/*
 * Empty class, carrying no data and identified only by its type.
 */
package com.melvero.mca.go.player.events.playbackcontrol

class UserGestureEvent
