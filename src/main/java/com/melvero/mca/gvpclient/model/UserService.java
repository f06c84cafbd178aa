/*
 * Describes one service a user holds, mapped from JSON, with checks that classify it by its
 * service type name.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PvrType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

public class UserService {

	@Key("Name")
	public String name;
	@Key("ServiceTypeId")
	public int serviceTypeId;
	@Key("AgreementAccepted")
	public boolean agreementAccepted;
	@Key("ID")
	public long id;
	@Key("ServiceTypeName")
	public String serviceTypeName;

	public UserService() {
		// Starts with the UNKNOWN value, so the checks below have a string to compare when the
		// response lacks ServiceTypeName.
		serviceTypeName = PvrType.UNKNOWN.value();
	}

	public boolean isPVRService() {

		// Comparisons ignore case, and either the NPVR or the RPVR value marks a PVR service.
		return serviceTypeName.equalsIgnoreCase(PvrType.NPVR.value())
				|| serviceTypeName.equalsIgnoreCase(PvrType.RPVR.value());
	}
	
	public boolean isAdvancedTVService() {
		
		// serviceTypeId is not consulted by any of these checks.
		return serviceTypeName.equalsIgnoreCase(ServiceTypeName.ADVANCED_TV.value());
	}

	public boolean isBlockTVoDService() {
		
		return serviceTypeName.equalsIgnoreCase(ServiceTypeName.BLOCK_TVOD.value());
	}
	
	public boolean isLiveTVService() {
		
		return serviceTypeName.equalsIgnoreCase(ServiceTypeName.LIVE_TV.value());
	}


	@Override
	public String toString() {
		return "UserService [id=" + id + ", name=" + name + ", serviceTypeId="
				+ serviceTypeId + ", serviceTypeName=" + serviceTypeName
				+ ", agreementAccepted=" + agreementAccepted + "]";
	}
}
