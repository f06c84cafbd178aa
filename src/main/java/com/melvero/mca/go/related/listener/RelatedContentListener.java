/*
 * Receives the outcome of a related-content load: the filtered items, or a failure with no
 * details.
 */
package com.melvero.mca.go.related.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;

import java.util.List;

public interface RelatedContentListener {
	
	public void onRelatedLoaded(List<ItaasGenericCatalogItem> items);
	
	public void onRelatedFailed();
	
}
