/*
 * Declares an empty class; its instances hold no state, only a type.
 */
package com.melvero.mca.go.player.events

class EpgUpdateEvent
