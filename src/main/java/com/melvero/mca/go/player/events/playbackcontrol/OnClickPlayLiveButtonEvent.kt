/*
 * Stateless class with no members, distinguishable from others solely by type.
 */
package com.melvero.mca.go.player.events.playbackcontrol

class OnClickPlayLiveButtonEvent
