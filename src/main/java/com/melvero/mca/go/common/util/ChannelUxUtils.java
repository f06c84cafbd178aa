package com.melvero.mca.go.common.util;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.ChannelType;

/**
 * Reads ordering and ux reference values from channels and subscriptions. Most of these return
 * null while the recommender is inactive.
 */
public final class  ChannelUxUtils {

    private static final String TAG = ChannelUxUtils.class.getSimpleName();

    /**
     * Gets the order by instruction for a channel
     *
     * @param channel The channel to get the order by
     * @return The order by instruction
     */
    public static String getOrderBy(final ItaasChannel channel) {
        // If the channel is blank channel the order should remain null
        if (channel == null) {
            return null;
        }

        int defaultOrder;
        String orderBy = null;

        // Live channels use liveDefaultOrder; every other channel type uses vodDefaultOrder.
        if (channel.channelType == ChannelType.LIVE.value()) {
            defaultOrder = channel.liveDefaultOrder;
        }
        else {
            defaultOrder = channel.vodDefaultOrder;
        }

        // An ordering that config rejects leaves orderBy null.
        if (AppConfig.getInstance().isValidOrdering(defaultOrder)) {
            orderBy = AppConfig.getInstance().getOrderBy(defaultOrder);
        }

        return orderBy;
    }

    /**
     * Gets the Ux reference search key from a channel, if the channel does not have one it returns the fallback
     *
     * @param channel The channel to get the ux reference key
     * @param fallback The value returned if the channel has no ux reference search
     * @return The ux reference search key or the fallback
     */
    public static String getUxReferenceSearch(final ItaasChannel channel, final String fallback) {
        // An empty value is treated the same as a missing one.
        if (channel == null || channel.uxReferenceSearch == null || channel.uxReferenceSearch.isEmpty()) {
            return fallback;
        }

        return channel.uxReferenceSearch;
    }

    /**
     * Gets the recommender layout
     *
     * @param channel The channel to get the layout
     * @return The layout or null if recommender is not active
     */
    public static String getHighlightLayout(final ItaasChannel channel) {
        // A channel without a layout gets "TA_HIGHLIGHT".
        return AppConfig.getInstance().isRecommActive() ? getLayoutOrDefault(channel, "TA_HIGHLIGHT") : null;
    }

    /**
     * Gets the default value layout or the ux provided layout
     *
     * @param channel The channel to get the layout
     * @param defaultValueLayout The default value to be returned if the channel has an invalid layout
     * @return The default value if uxReferenceLayout is not set or the field uxReferenceLayout
     */
    private static String getLayoutOrDefault(
            final ItaasChannel channel, final String defaultValueLayout) {
        if (channel == null || channel.uxReferenceLayout == null || channel.uxReferenceLayout.isEmpty()) {
            return defaultValueLayout;
        }

        return channel.uxReferenceLayout;
    }

    /**
     * Gets the live recommender layout
     *
     * @param channel The channel to get the layout
     * @return The layout or null if recommender is not active
     */
    public static String getLiveHighlightLayout(final ItaasChannel channel) {
        // A channel without a layout gets "LIVE_HIGHLIGHT".
        return AppConfig.getInstance().isRecommActive() ? getLayoutOrDefault(channel, "LIVE_HIGHLIGHT") : null;
    }

    /**
     * Gets the ux reference page value for a channel. If the channel doesn't have one, null is returned
     *
     * @param channel The channel to get the ux reference page value
     * @return The ux reference page value
     */
    public static String getUxReferencePage(final ItaasChannel channel) {
        // While the recommender is inactive this is null, whatever the channel holds.
        if (!AppConfig.getInstance().isRecommActive()) {
            return null;
        }

        // Priority one, if the channel has a page is used
        if (channel != null && channel.uxReferencePage != null && !channel.uxReferencePage.isEmpty()) {
            return channel.uxReferencePage;
        }

        return null;
    }

    /**
     * Gets the ux reference layout value for a subscription. If the subscription doesn't have one the default
     * value is used from config if any
     *
     * @param subscription The subscription to get the ux reference page value
     * @return The ux reference page value
     */
    public static String getSubscriptionPage(final ItaasSubscription subscription) {
        if (!AppConfig.getInstance().isRecommActive()) {
            return null;
        }

        // Priority one, if the subscription has a ux reference layout is used
        if (subscription != null && subscription.uxReferenceLayout != null && !subscription.uxReferenceLayout.isEmpty()) {
            return subscription.uxReferenceLayout;
        }

        // If not, the default value from config is set, if any. Otherwise null is returned
        if (AppConfig.getInstance().gvpConfig == null) {
            return null;
        }

        final KeyValues clientConfig = ClientConfig.getKeyValues();
        // Any missing link in this chain gives null.
        if (clientConfig == null || clientConfig.global == null || clientConfig.global.recomm == null ||
            clientConfig.global.recomm.uxrSubscriptionPage == null) {
            return null;
        }

        // The subscription fallback comes from the global recomm config.
        return clientConfig.global.recomm.uxrSubscriptionPage;
    }

}
