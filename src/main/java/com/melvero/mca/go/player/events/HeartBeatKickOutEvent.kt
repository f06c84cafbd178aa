/*
 * Defines a memberless class, so receivers can tell it apart only by type.
 */
package com.melvero.mca.go.player.events

class HeartBeatKickOutEvent
