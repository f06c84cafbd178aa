/*
 * Carries a channel's id, pid and playback flags as mapped from JSON. LiveChannel extends it, so
 * these defaults apply whenever a response omits a flag.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class LiveChannelFlagsUpdate {

	@Key("ID")
	public long id;
	@Key("Active")
	public boolean isActive = true;
	@Key("IsPlayback")
	public boolean isPlayback = true;
	@Key("RequiresPin")
	public boolean requiresPin = false;
	@Key("Ppv")
	public boolean isPpv = true;
	@Key("Dvr")
	public boolean isDvr = true;
	// No se mapean
	public boolean isStartOver = true;
	public boolean isRestartTV = true;
	@Key("Pid")	
	public String  pid;
	
	@Override
	public String toString() {
		return "LiveChannelFlagsUpdate [id=" + id + ", isActive=" + isActive + ", isPlayback=" + isPlayback
				+ ", requiresPIN=" + requiresPin + ", isPpv=" + isPpv + ", isDVR=" + isDvr + "]";
	}

}
