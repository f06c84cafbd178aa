package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.util.List;

/**
 * An ITaaS subscription ("SUB").
 */
public class ItaasSubscription {

	/** Images asked for in the fields ("images.Banner"). */
	public static class Images {
		@Key("Banner")
		public List<Image> banners;
	}

	@Key("pid")
	public String pid;
	@Key("title")
	public String title;
	@Key("shortdescription")
	public String shortDescription;
	@Key("images")
	public Images images;
	@Key("UxReferenceLayout")
	public String uxReferenceLayout;
	/** Its prices, asked for as the PricingModel relation. */
	@Key("PricingModels")
	public List<PricingModel> pricingModels;

	// Filled by compact
	public long id;

	/** Derives the numeric id from the pid. */
	public static void compact(final ItaasSubscription item) {
		item.id = ItaasUtils.parseId(item.pid);
	}

	@Override
	public String toString() {
		return "ItaasSubscription [id=" + id + ", pid=" + pid + "]";
	}
}
