/*
 * Holds one non-null LiveChannel in a read-only property set at construction.
 */
package com.melvero.mca.go.player.events.playbackcontrol

import com.melvero.mca.gvpclient.model.LiveChannel

class ChannelSelectedEvent(val liveChannel: LiveChannel)
