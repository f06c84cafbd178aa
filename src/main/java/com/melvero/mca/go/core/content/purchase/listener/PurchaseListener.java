/*
 * Callback contract for purchase-related loads, with one method per kind of result (user right,
 * price item, subscription, purchase status, live channels, VOD catalog), plus failure, an empty
 * result and removal of a price item.
 */
package com.melvero.mca.go.core.content.purchase.listener;

import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

import java.util.List;

public interface PurchaseListener {

	void onLoadFailed();
	void onUserRightLoaded(UserRight result);
	void onPriceItemLoaded(PriceItem result);
	void onSubscriptionLoaded(ItaasSubscription result);
	/**
	 * The product id arrives here as a long, while the catalog callback below receives it as a
	 * String.
	 */
	void onPurchaseStatusLoaded(PurchaseStatusType result, long pid);
	void onLiveChannelsLoaded(List<ItaasLiveChannel> result);
	void onVodCatalogLoaded(List<ItaasVodCatalogItem> initialResults, String pid);
	void onEmpty();
	void onPriceItemRemoved(PriceItem result);

}
