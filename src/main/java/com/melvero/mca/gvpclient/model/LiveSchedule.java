package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.List;

/**
 * A programme of a live channel. Times are server times in seconds.
 */
public class LiveSchedule {

	/** Where a programme stands against the server clock. */
	public enum AiringState { UPCOMING, ON_NOW, JUST_AIRED }

	@Key("ID")
	public long id;
	@Key("ChannelId")
	public long channelId;
	@Key("StartTime")
	public long startTime;
	@Key("EndTime")
	public long endTime;
	@Key("Name")
	public String name;
	@Key("ShortDescription")
	public String shortDescription;
	@Key("EpgProgramGenre")
	public String epgProgramGenre;
	@Key("VideoFrameImageUrl")
	public String videoFrameImageUrl;
	/** A {@link PVRRecordingStateType} value. */
	@Key("PVRState")
	public int pvrState;

	public PVRRecordingStateType getPVRStateType() {
		return PVRRecordingStateType.fromInt(pvrState);
	}

	/** A missing programme, or a gap filler without an id. */
	public static boolean isEmpty(final LiveSchedule schedule) {
		return (schedule == null) || (schedule.id <= 0);
	}

	public static boolean isOnNowProgram(final LiveSchedule schedule) {
		return getAiringState(schedule) == AiringState.ON_NOW;
	}

	public static AiringState getAiringState(final LiveSchedule schedule) {
		final long now = ClientConfig.now();
		if (schedule.startTime > now) {
			return AiringState.UPCOMING;
		}
		return (schedule.endTime > now) ? AiringState.ON_NOW : AiringState.JUST_AIRED;
	}

	/** Equal when both lists hold the same programmes (id and times) in the same order. */
	public static boolean equalsProgramList(final List<LiveSchedule> listA, final List<LiveSchedule> listB) {
		if ((listA == null) || (listB == null)) {
			return listA == listB;
		}
		if (listA.size() != listB.size()) {
			return false;
		}
		for (int i = 0; i < listA.size(); i++) {
			if (!listA.get(i).equals(listB.get(i))) {
				return false;
			}
		}
		return true;
	}

	/** The same programme: the same id and times. */
	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof LiveSchedule)) {
			return false;
		}
		final LiveSchedule schedule = (LiveSchedule) other;
		return (id == schedule.id) && (startTime == schedule.startTime) && (endTime == schedule.endTime);
	}

	@Override
	public int hashCode() {
		return (int) (id ^ startTime ^ endTime);
	}

	@Override
	public String toString() {
		return "LiveSchedule [id=" + id + ", channelId=" + channelId + ", name=" + name + ", startTime=" + startTime
				+ ", endTime=" + endTime + "]";
	}
}
