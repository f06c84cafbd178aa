package com.melvero.mca.go.bus.events;

import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Asks to add a reminder of a live programme to the calendar.
 */
public final class CalendarPermissionEvent {
    public final LiveSchedule schedule;

    public CalendarPermissionEvent(LiveSchedule schedule) {
        this.schedule = schedule;
    }
}
