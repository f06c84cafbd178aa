package com.melvero.mca.go.player.events.model.playbackcontrol

import com.melvero.mca.go.common.widgets.popover.items.ActionItem

/**
 * The user picked an audio track or a subtitle.
 */
class OnClickAudioSubtitlesActionItemEvent(@JvmField val actionItem: ActionItem)
