/*
 * Empty class with no properties, carrying no payload despite its plural name.
 */
package com.melvero.mca.go.player.events.cast

class OnCastSubtitlesReceivedEvent
