package com.melvero.mca.gvpclient.model.type;

/**
 * Recording state of a programme for the user; ALL asks for recordings in any state.
 */
public enum PVRRecordingStateType {

	NO_STATE(0),
	SCHEDULED(1),
	RUNNING(2),
	TEMPORARY_ON(3),
	FINISHED(4),
	ALL(-1);

	private final int value;

	PVRRecordingStateType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give NO_STATE. */
	public static PVRRecordingStateType fromInt(final int value) {
		for (final PVRRecordingStateType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return NO_STATE;
	}
}
