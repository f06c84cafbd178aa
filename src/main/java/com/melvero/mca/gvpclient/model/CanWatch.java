package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Why the user may watch an item: the product that gives the right and its price (quality).
 */
public class CanWatch implements Serializable {

	/** A product type value. */
	@Key("SourceProductType")
	public long sourceProductType;
	@Key("SourceProductId")
	public long sourceProductId;
	@Key("PricingModel")
	public PricingModel pricingModel;

	@Override
	public String toString() {
		return "CanWatch [sourceProductType=" + sourceProductType + ", sourceProductId=" + sourceProductId + "]";
	}
}
