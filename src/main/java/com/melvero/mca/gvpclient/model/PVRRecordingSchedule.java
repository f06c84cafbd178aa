package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A recording of a live programme (nPVR/rPVR) for the user: its title, channel and start.
 */
public class PVRRecordingSchedule {

	@Key("ID")
	public long id;
	@Key("Title")
	public String title;
	@Key("ChannelName")
	public String channelName;
	@Key("StartTime")
	public long startTime;

	@Override
	public boolean equals(Object other) {
		return other instanceof PVRRecordingSchedule && ((PVRRecordingSchedule) other).id == id;
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}
}
