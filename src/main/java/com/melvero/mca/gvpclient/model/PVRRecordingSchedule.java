package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

/**
 * A recording of a live programme (nPVR/rPVR) for the user, with its programme and state.
 */
public class PVRRecordingSchedule {

	@Key("ID")
	public long id;
	@Key("Title")
	public String title;
	@Key("ChannelId")
	public long channelId;
	@Key("ChannelName")
	public String channelName;
	@Key("StartTime")
	public long startTime;
	@Key("EndTime")
	public long endTime;
	@Key("State")
	public int state;

	public PVRRecordingStateType getState() {
		return PVRRecordingStateType.fromInt(state);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PVRRecordingSchedule && ((PVRRecordingSchedule) other).id == id;
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}
}
