package com.melvero.mca.go.player.events.model

/**
 * The system UI's visibility flags changed (View.SYSTEM_UI_FLAG_*).
 */
class SystemUiVisibilityChangeEvent(@JvmField val visibility: Int)
