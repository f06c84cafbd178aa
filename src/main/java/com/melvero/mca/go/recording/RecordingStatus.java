/*
 * Four recording states: REC and CANCEL, each with a pending form.
 */
package com.melvero.mca.go.recording;

public enum RecordingStatus {
    REC,
    CANCEL,
    PENDING_REC,
    PENDING_CANCEL,
}
