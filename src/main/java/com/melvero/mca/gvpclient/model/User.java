package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.UserType;

/**
 * The signed-in user.
 */
public class User {

	@Key("ID")
	public long id = -1;
	@Key("CommercialOffer")
	public String commercialOffer;
	@Key("UserType")
	public int userType;
	@Key("MinimumAgeRating")
	public int minimumAgeRating;
	@Key("CanFilterSubscribedContents")
	public boolean canFilterSubscribedContents;
	/** True once the user has a parental PIN (asked to change the age rating). */
	@Key("ParentalPinSet")
	public boolean parentalPinSet;

	public UserType getUserType() {
		return UserType.fromInt(userType);
	}

	@Override
	public String toString() {
		return "User [id=" + id + ", userType=" + userType + ", commercialOffer=" + commercialOffer + "]";
	}
}
