package com.melvero.mca.go.subscriptions.callbacks

import android.view.View
import com.melvero.mca.go.common.util.DeviceUtils

/**
 * Opens the online channel's link in the browser.
 */
class ChannelClickListener(private val fragment: SubscriptionsFragment, private val link: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.let { DeviceUtils.openBrowser(link, it) }
    }
}
