/*
 * Shows the user's own subscriptions next to the ones still available, and reloads both whenever
 * the fragment starts or loadData is called. A load hides the content behind a spinner and starts
 * a trusted-device sign-in with a GetSubscriptionsSessionListener. Each companion helper takes the
 * fragment explicitly and covers one stage. getUserSubscriptions queries ConfigCleaner for the
 * session, and getAllSubscriptions queries SubscriptionsRepository while carrying the user list
 * along. getSubscriptionsData splits the catalogue into used and unused beans.
 * updateSubscriptionsView or showErrorView then replaces the spinner with content or error
 * widgets.
 */
package com.melvero.mca.go.subscriptions.callbacks

import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvero.mca.go.common.adapters.covers.SubscriptionAvailableAdapter
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.common.fragments.BaseFragment
import com.melvero.mca.go.common.util.DeviceUtils
import com.melvero.mca.go.core.repositories.subscriptions.SubscriptionsRepository
import com.melvero.mca.go.subscriptions.adapters.SubscriptionsUserAdapter
import com.melvero.mca.go.utils.BeanConverter
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.Session
import com.melvero.mca.gvpclient.cache.ConfigCleaner
import com.melvero.mca.gvpclient.utils.SubscriptionUtils
import com.melvero.mca.gvpclient.model.Subscription
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.UserType
import kotlinx.android.synthetic.main.fragment_subscriptions.*
import sv.movistar.go.R

class SubscriptionsFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated; updateSubscriptionsView reads it with no check, so a load must
     * not finish before the view exists.
     */
    private lateinit var subscriptionsUserAdapter: SubscriptionsUserAdapter

    private lateinit var subscriptionsAvailableAdapter: SubscriptionAvailableAdapter

    /** The session listener of the pending request, held here as well. */
    private var sessionListener: GetSubscriptionsSessionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subscriptions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the user list gets a LinearLayoutManager here; the available list relies on its own
        // view class for layout.
        subscriptions_user_recyclerView.layoutManager = LinearLayoutManager(activity)
        subscriptions_user_recyclerView.setHasFixedSize(true)
        subscriptionsUserAdapter = SubscriptionsUserAdapter()
        subscriptions_user_recyclerView.adapter = subscriptionsUserAdapter

        subscriptionsAvailableAdapter = SubscriptionAvailableAdapter(activity)
        subscriptions_available_recyclerView.adapter = subscriptionsAvailableAdapter

        // Both retry listeners receive the fragment itself rather than a view, so they can reach
        // its loading methods.
        button_subscriptions_user_error.setOnClickListener(UserErrorClickListener(this))
        button_subscriptions_available_error.setOnClickListener(AvailableErrorClickListener(this))

        // On tablets the channel image takes half of the screen width
        subscription_channel_image.loadImage(AppConfig.getOnlineChannelUrl(),
                ((if (DeviceUtils.isTablet(activity)) 0.5 else 1.0) * DeviceUtils.getScreenWidth(activity?.applicationContext)).toInt())

        // A null or empty link hides the button and shows the info text instead. Otherwise the
        // button is made primary, enabled and given the link, and `!!` cannot fail because the
        // empty check has already passed.
        val channelLink = AppConfig.getOnlineChannelLink()
        if (channelLink.isNullOrEmpty()) {
            subscription_channel_button.visibility = View.GONE
            subscription_channel_info.visibility = View.VISIBLE
        } else {
            subscription_channel_button.setPrimaryButton(true)
            subscription_channel_button.isEnabled = true
            subscription_channel_button.setText(R.string.subscriptions_channel_button)
            subscription_channel_button.setOnClickListener(ChannelClickListener(this, channelLink!!))
            subscription_channel_button.visibility = View.VISIBLE

            subscription_channel_info.visibility = View.GONE
        }
    }

    /**
     * Runs on every start, so coming back to this screen always refetches instead of showing stale
     * lists.
     */
    override fun onStart() {
        super.onStart()

        loadData()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only the available list needs adjusting after a configuration change such as rotation.
        subscriptions_available_recyclerView.updateNumColums()
    }

    /**
     * Called from onStart and from the activity's onBackStackPopped. The spinner stays visible
     * until updateSubscriptionsView or showErrorView swaps it back.
     */
    fun loadData() {
        subscription_area_container.visibility = View.GONE
        loading_subscriptions.visibility = View.VISIBLE

        getSubscriptions()
    }

    private fun getSubscriptions() {
        // Each call replaces the stored listener with a new one bound to this fragment.
        sessionListener = GetSubscriptionsSessionListener(this)
        GVPClient.signInTrustedDevice(activity, sessionListener)
    }

    companion object {
        private val TAG = SubscriptionsFragment::class.java.simpleName

        fun getTag(): String = SubscriptionsFragment.TAG

        /**
         * Turns on both error widgets together, even when only one stage failed. The empty-state
         * texts keep whatever visibility they had before.
         */
        fun showErrorView(fragment: SubscriptionsFragment) {
            // A detached fragment has no views to show the error in.
            if (fragment.view == null)
                return
            fragment.loading_subscriptions.visibility = View.GONE
            fragment.subscription_area_container.visibility = View.VISIBLE
            fragment.widget_subscriptions_user_error.visibility = View.VISIBLE
            fragment.widget_subscriptions_available_error.visibility = View.VISIBLE
        }

        fun getUserSubscriptions(fragment: SubscriptionsFragment, session: Session) {
            ConfigCleaner.getUserSubscriptions(session, GetUserSubscriptionsListener(fragment))
        }

        /**
         * The user list travels inside the listener, so the later stage can compare it with the
         * catalogue.
         */
        fun getAllSubscriptions(fragment: SubscriptionsFragment, userSubscriptions: List<Subscription>) {
            SubscriptionsRepository.getSubscriptions(fragment.activity, GetAllSubscriptionsListener(fragment, userSubscriptions))
        }

        /**
         * The used list comes from the catalogue, not from the user's list. With catalogue ids [A,
         * B, C] and user ids [B, D], filterUserSubscriptions receives only [B], and D is dropped.
         * filterAvailableSubscriptions receives [A, B, C], [B, D] and the catalogue itself.
         */
        fun getSubscriptionsData(fragment: SubscriptionsFragment,
                                 subscriptions: List<ItaasSubscription>,
                                 userSubscriptions: List<Subscription>,
                                 userType: UserType): Subscriptions {

            val userSubscriptionIds = userSubscriptions.map { it.id }

            val usedSubscriptions = SubscriptionUtils.filterUserSubscriptions(
                    subscriptions.filter {
                        userSubscriptionIds.contains(it.id)
                    })

            val subscriptionIds = subscriptions.map { it.id }

            val notUsedSubscriptions = SubscriptionUtils.filterAvailableSubscriptions(subscriptionIds, userSubscriptionIds, subscriptions)

            val applicationContext = fragment.activity?.applicationContext

            // When the fragment has no activity, both lists come back empty, so an update would
            // show both empty-state texts.
            return if (applicationContext == null) {
                Subscriptions(emptyList(), emptyList())
            } else {
                Subscriptions(BeanConverter.getSubscriptionsBeanFromSubscriptionsModels(usedSubscriptions, userType, applicationContext), BeanConverter.getSubscriptionsBeanFromSubscriptionsModels(notUsedSubscriptions, userType, applicationContext))
            }
        }

        /**
         * Replaces the user list wholesale and refreshes it, then clears and refills the available
         * adapter. It shows the container, shows the empty text for whichever list has no items,
         * and hides the spinner and both error widgets. This undoes an earlier showErrorView.
         */
        fun updateSubscriptionsView(fragment: SubscriptionsFragment, subscriptionsData: Subscriptions) {
            fragment.subscriptionsUserAdapter.subscriptions = subscriptionsData.userSubscriptions
            fragment.subscriptionsUserAdapter.notifyDataSetChanged()

            fragment.subscriptionsAvailableAdapter.clear()
            fragment.subscriptionsAvailableAdapter.addItems(subscriptionsData.availableSubscriptions, false)

            fragment.subscription_area_container.visibility = View.VISIBLE
            fragment.text_subscriptions_user_empty.visibility = if (subscriptionsData.userSubscriptions.isEmpty()) View.VISIBLE else View.GONE
            fragment.text_subscriptions_available_empty.visibility = if (subscriptionsData.availableSubscriptions.isEmpty()) View.VISIBLE else View.GONE

            fragment.loading_subscriptions.visibility = View.GONE

            fragment.widget_subscriptions_user_error.visibility = View.GONE
            fragment.widget_subscriptions_available_error.visibility = View.GONE
        }
    }
}
