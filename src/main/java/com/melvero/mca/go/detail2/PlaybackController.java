package com.melvero.mca.go.detail2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.analytics.model.AnalyticsSource;
import com.melvero.mca.go.bus.events.CalendarPermissionEvent;
import com.melvero.mca.go.bus.events.PlayLiveEvent;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.greenrobot.eventbus.EventBus;

import sv.movistar.go.R;

/**
 * The detail of a live programme: its name, airing time and description; a programme on now
 * plays its channel, an upcoming one can be put in the calendar.
 */
public class PlaybackController extends Fragment {

    LiveSchedule schedule;
    String trackId;
    String uxReference;
    AnalyticsEvent eventName;
    /** The live offset the detail was opened with (ms); the play starts there. */
    int liveOffset;
    AnalyticsSource source;

    public static PlaybackController newInstance(LiveSchedule schedule, String trackId, String uxReference,
            AnalyticsEvent eventName, int liveOffset, AnalyticsSource source) {
        final PlaybackController fragment = new PlaybackController();
        fragment.schedule = schedule;
        fragment.trackId = trackId;
        fragment.uxReference = uxReference;
        fragment.eventName = eventName;
        fragment.liveOffset = liveOffset;
        fragment.source = source;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFF000000);
        if (schedule == null) {
            return layout;
        }
        final TextView text = new TextView(getActivity());
        text.setText(schedule.name + "\n" + DateUtils.formatDateRange(getActivity(), schedule.startTime * 1000L,
                schedule.endTime * 1000L, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE)
                + (schedule.shortDescription != null ? "\n\n" + schedule.shortDescription : ""));
        layout.addView(text);
        final Button button = new Button(getActivity());
        if (LiveSchedule.getAiringState(schedule) == LiveSchedule.AiringState.UPCOMING) {
            button.setText(R.string.live_detail_reminder);
            button.setOnClickListener(v -> EventBus.getDefault().post(new CalendarPermissionEvent(schedule)));
        } else {
            button.setText(R.string.play_live);
            button.setOnClickListener(v -> EventBus.getDefault().post(
                    new PlayLiveEvent(schedule.channelId, trackId, uxReference, eventName, liveOffset)));
        }
        layout.addView(button);
        return layout;
    }
}
