/*
 * A field-free class; distinct instances are never equal under inherited equals.
 */
package com.melvero.mca.go.player.events.cast

class OnCastBufferingEvent
