/*
 * Declares a stateless class; equality falls back to reference identity from Any.
 */
package com.melvero.mca.go.player.events

class ShowPlayerUIEvent
