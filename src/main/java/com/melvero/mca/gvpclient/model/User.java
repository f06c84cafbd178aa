package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PinType;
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

	/** The user has never set this PIN. */
	public boolean isFirstUse(PinType type) {
		return type == PinType.PARENTALCONTROL && !parentalPinSet;
	}

	/** The PIN guards the contents rated above the user's age rating (a parental PIN once set). */
	public boolean isEnabled(PinType type) {
		return type == PinType.PARENTALCONTROL && parentalPinSet;
	}

	@Override
	public String toString() {
		return "User [id=" + id + ", userType=" + userType + ", commercialOffer=" + commercialOffer + "]";
	}
}
