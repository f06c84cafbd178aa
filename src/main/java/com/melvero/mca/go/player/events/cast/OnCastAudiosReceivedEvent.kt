/*
 * Empty class with no members, so nothing but the type identifies it.
 */
package com.melvero.mca.go.player.events.cast

class OnCastAudiosReceivedEvent
