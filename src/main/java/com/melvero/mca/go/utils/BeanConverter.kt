/*
 * Turns client subscription models into SubscriptionBean display objects, one per input and in the
 * same order.
 */
package com.melvero.mca.go.utils

import android.content.Context

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.UserType

import com.melvero.mca.go.purchase.utils.PurchaseUtils
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean

object BeanConverter {

    /**
     * JvmStatic lets Java callers invoke this as a plain static method.
     */
    @JvmStatic
    fun getSubscriptionsBeanFromSubscriptionsModels(subscriptions: List<ItaasSubscription>, userType: UserType, context: Context): List<SubscriptionBean> =
            subscriptions.map {
                // This one price entry for the user type feeds both the formatted price and the
                // recurrence text.
                val pricingModelItem = PurchaseUtils.getPriceItem(it.pricingModels, userType)
                // Arguments are positional. A missing or empty banner list yields an empty image
                // URL.
                SubscriptionBean(it.id,
                        it.title,
                        it.images?.banners?.firstOrNull()?.url ?: "",
                        it.shortDescription,
                        PurchaseUtils.getPriceCurrencyFormat(pricingModelItem),
                        PurchaseUtils.getRecurrence(context, pricingModelItem))
            }

}
