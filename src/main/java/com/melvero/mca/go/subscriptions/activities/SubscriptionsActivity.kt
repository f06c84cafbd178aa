/*
 * Hosts one SubscriptionsFragment in the content container and shows a back button. The default
 * title is both the toolbar title and the fragment tag. onCreate reuses a fragment already
 * registered under that tag, or adds a new one. When the back stack is popped, the activity asks
 * that same fragment to reload its data.
 */
package com.melvero.mca.go.subscriptions.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import com.melvero.mca.go.common.activities.BaseActivity
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment
import sv.movistar.go.R

class SubscriptionsActivity : BaseActivity() {

    /**
     * Set in onCreate, either found by tag or freshly created; onBackStackPopped reads it.
     */
    private var fragment: SubscriptionsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title also serves as the fragment tag
        val tag = getDefaultTitle()
        toolbarTitle = tag

        // A restored activity keeps the fragment it had, rather than adding a second one.
        fragment = fragmentManager.findFragmentByTag(tag) as SubscriptionsFragment?
        if (fragment == null) {
            fragment = SubscriptionsFragment()

            fragmentManager.beginTransaction()
                    .add(R.id.content_fragment, fragment as Fragment, tag)
                    .commit()
        }
    }

    override fun shouldShowBackButton(): Boolean = true

    override fun onBackStackPopped() {
        fragment?.loadData()
    }

    companion object {
        private val TAG = SubscriptionsActivity::class.java.simpleName
    }
}
