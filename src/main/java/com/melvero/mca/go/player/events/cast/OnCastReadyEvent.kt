/*
 * An empty class; code receiving it can branch only on its type.
 */
package com.melvero.mca.go.player.events.cast

class OnCastReadyEvent
