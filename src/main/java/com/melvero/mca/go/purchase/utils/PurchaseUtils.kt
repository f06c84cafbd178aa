package com.melvero.mca.go.purchase.utils

import android.content.Context
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.type.UserType
import sv.movistar.go.R
import java.util.Locale

/**
 * Price and charge period of a product as its rows show them.
 */
object PurchaseUtils {

    private const val HOURS_PER_DAY = 24
    private const val HOURS_PER_WEEK = 168
    private const val HOURS_PER_MONTH = 720
    private const val HOURS_PER_YEAR = 8760

    /**
     * The price the user pays: the catalogue is already asked for the user's type (SubscriptionListRequest),
     * so its first price; null without one.
     */
    @JvmStatic
    fun getPriceItem(pricingModels: List<PricingModel>?, userType: UserType): PricingModel? = pricingModels?.firstOrNull()

    /** e.g. "9.99 USD"; empty without a price. */
    @JvmStatic
    fun getPriceCurrencyFormat(priceItem: PricingModel?): String =
            if (priceItem == null) "" else String.format(Locale.US, "%.2f %s", priceItem.price, priceItem.currency ?: "").trim()

    /** How often the price is charged, from its period in hours; empty for a period of no such length. */
    @JvmStatic
    fun getRecurrence(context: Context, priceItem: PricingModel?): String = when (priceItem?.rentalPeriod) {
        HOURS_PER_DAY -> context.getString(R.string.recurrence_daily)
        HOURS_PER_WEEK -> context.getString(R.string.recurrence_weekly)
        HOURS_PER_MONTH -> context.getString(R.string.recurrence_monthly)
        HOURS_PER_YEAR -> context.getString(R.string.recurrence_yearly)
        else -> ""
    }
}
