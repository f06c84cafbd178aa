package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;

import java.io.Serializable;

/**
 * A price at which a content can be rented: amount, currency, rental hours and the quality it
 * gives.
 */
public class PricingModel implements PriceItem, Serializable {

	@Key("ID")
	public long id;
	@Key("Price")
	public double price;
	@Key("Currency")
	public String currency;
	/** Hours the rental lasts. */
	@Key("RentalPeriod")
	public int rentalPeriod;
	/** A QualityType value. */
	@Key("Quality")
	public int quality;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String toString() {
		return "PricingModel [id=" + id + ", price=" + price + " " + currency + ", quality=" + quality + "]";
	}
}
