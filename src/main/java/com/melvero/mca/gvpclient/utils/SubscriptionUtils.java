package com.melvero.mca.gvpclient.utils;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Splits the subscriptions catalogue into the user's subscriptions and those still on offer.
 */
public final class SubscriptionUtils {

	private SubscriptionUtils() {
	}

	/** The user's subscriptions, each once (the catalogue may list one several times). */
	public static List<ItaasSubscription> filterUserSubscriptions(final List<ItaasSubscription> subscriptions) {
		final List<ItaasSubscription> result = new ArrayList<ItaasSubscription>();
		final Set<Long> seen = new HashSet<Long>();
		for (final ItaasSubscription subscription : subscriptions) {
			if (seen.add(subscription.id)) {
				result.add(subscription);
			}
		}
		return result;
	}

	/** The catalogue's subscriptions (ids at the same positions) that the user does not hold, each once. */
	public static List<ItaasSubscription> filterAvailableSubscriptions(final List<Long> subscriptionIds, final List<Long> userSubscriptionIds,
			final List<ItaasSubscription> subscriptions) {
		final List<ItaasSubscription> available = new ArrayList<ItaasSubscription>();
		for (int i = 0; i < subscriptionIds.size(); i++) {
			if (!userSubscriptionIds.contains(subscriptionIds.get(i))) {
				available.add(subscriptions.get(i));
			}
		}
		return filterUserSubscriptions(available);
	}
}
