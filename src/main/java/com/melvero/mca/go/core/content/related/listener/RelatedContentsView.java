package com.melvero.mca.go.core.content.related.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.List;

/**
 * A view that shows the related contents of an item: it gets the list once, or the failure.
 */
public interface RelatedContentsView {

	void onRelatedContentsLoaded(List<ItaasVodCatalogItem> items);

	void onLoadFailed();

}
