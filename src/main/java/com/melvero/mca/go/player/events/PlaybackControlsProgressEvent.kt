/*
 * An empty class whose instances carry no fields or payload to read.
 */
package com.melvero.mca.go.player.events

class PlaybackControlsProgressEvent
