package com.melvero.mca.go.detail2;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.melvero.mca.go.bus.events.ShareEvent;
import com.melvero.mca.go.bus.events.SubscriptionEvent;
import com.melvero.mca.go.detail.LiveChannelButtonAdapter;
import com.melvero.mca.go.detail.adapters.listeners.ButtonActionListener;
import com.melvero.mca.go.related.RelatedContentLoader;
import com.melvero.mca.go.related.listener.RelatedContentListener;
import com.melvero.mca.go.recording.RecordingStatus;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.managers.EpgManager;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.recording.RecordingManager;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.service.pvr.RecordingDeleteRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import sv.movistar.go.R;

/**
 * The detail of a live programme: its name, airing time and description, and the button bar of
 * its airing state (play live, restart, record, share); an upcoming one can also be put in the
 * calendar. While shown, the clock's minute ticks rebuild the buttons as the programme airs.
 * Contents related to the programme (of its first genre) are listed under it by title.
 */
public class LiveDetailFragment extends VisibilityAwareFragment implements ButtonActionListener, RelatedContentListener {

    LiveSchedule schedule;
    String trackId;
    String uxReference;
    AnalyticsEvent eventName;
    /** The live offset the detail was opened with (ms); the play starts there. */
    int liveOffset;
    AnalyticsSource source;
    LiveChannelButtonAdapter buttonsAdapter;
    private HostReceiver receiver;
    private final RelatedContentLoader relatedLoader = new RelatedContentLoader();
    private LinearLayout relatedLayout;
    /** The recording scheduled from this detail, 0 while none. */
    long recordingId;

    public static LiveDetailFragment newInstance(LiveSchedule schedule, String trackId, String uxReference,
            AnalyticsEvent eventName, int liveOffset, AnalyticsSource source) {
        final LiveDetailFragment fragment = new LiveDetailFragment();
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
        final RecyclerView buttons = new RecyclerView(getActivity());
        buttons.setId(R.id.buttons_live_detail);
        buttons.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        buttonsAdapter = new LiveChannelButtonAdapter(getActivity(), this, castable -> { });
        buttons.setAdapter(buttonsAdapter);
        layout.addView(buttons);
        if (LiveSchedule.getAiringState(schedule) == LiveSchedule.AiringState.UPCOMING) {
            final Button reminder = new Button(getActivity());
            reminder.setText(R.string.live_detail_reminder);
            reminder.setOnClickListener(v -> EventBus.getDefault().post(new CalendarPermissionEvent(schedule)));
            layout.addView(reminder);
        }
        relatedLayout = new LinearLayout(getActivity());
        relatedLayout.setId(R.id.related_contents);
        relatedLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(relatedLayout);
        relatedLoader.loadForSchedule(getActivity(), schedule, this);
        onBroadcastReceived();
        return layout;
    }

    @Override
    public void onRelatedLoaded(List<ItaasGenericCatalogItem> items) {
        if (getActivity() == null) {
            return;
        }
        relatedLayout.removeAllViews();
        for (final ItaasGenericCatalogItem related : items) {
            final TextView row = new TextView(getActivity());
            row.setText(related.title);
            relatedLayout.addView(row);
        }
    }

    @Override
    public void onRelatedFailed() {
    }

    /**
     * The channel as the guide stores it: the guide holds the user's own channels, so one stored
     * with no mode is subscribed; a programme of an unknown channel gets a plain one.
     */
    private LiveChannel channel() {
        final LiveChannel stored = EpgManager.getInstance(getActivity()).getDatabase().getChannel(schedule.channelId);
        if (stored == null) {
            return new LiveChannel();
        }
        if (stored.mode == LiveChannel.LiveChannelMode.NONE) {
            stored.mode = LiveChannel.LiveChannelMode.SUBSCRIBED;
        }
        return stored;
    }

    /** A clock tick (or the first showing): the buttons of the programme's airing state now. */
    void onBroadcastReceived() {
        if (buttonsAdapter != null && getActivity() != null) {
            buttonsAdapter.setChannel(schedule, channel(), null, count -> { });
        }
    }

    @Override
    protected void startTracking() {
        if (receiver == null && schedule != null) {
            receiver = new HostReceiver(this);
            getActivity().registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    @Override
    protected void stopTracking() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onPlay() {
        EventBus.getDefault().post(new PlayLiveEvent(schedule.channelId, trackId, uxReference, eventName, liveOffset));
    }

    /** Plays the channel from the programme's start: as many seconds back as it has aired. */
    @Override
    public void onRestart() {
        EventBus.getDefault().post(new PlayLiveEvent(schedule.channelId, trackId, uxReference, eventName,
                Math.max(0, ClientConfig.now() - schedule.startTime)));
    }

    /** Schedules the recording, or cancels the one scheduled here; the button shows it pending, then the other action. */
    @Override
    public void onRec() {
        final boolean cancel = recordingId > 0;
        buttonsAdapter.setRecButtonState(cancel ? RecordingStatus.PENDING_CANCEL : RecordingStatus.PENDING_REC);
        final ResponseCallback callback = new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object answer) {
                recordingId = cancel ? 0 : (Long) answer;
                schedule.pvrState = (cancel ? PVRRecordingStateType.NO_STATE : PVRRecordingStateType.SCHEDULED).value();
                buttonsAdapter.setRecButtonState(cancel ? RecordingStatus.REC : RecordingStatus.CANCEL);
            }

            @Override
            public void onError(ClientException e) {
                buttonsAdapter.setRecButtonState(cancel ? RecordingStatus.CANCEL : RecordingStatus.REC);
            }
        };
        if (cancel) {
            GVPClient.executeRequest(new RecordingDeleteRequest(GVPClient.getSession(), recordingId), callback, 0);
        } else {
            RecordingManager.getInstance(getActivity()).record(schedule, callback);
        }
    }

    @Override
    public void onShare() {
        EventBus.getDefault().post(new ShareEvent(schedule.name));
    }

    @Override
    public void onSubscribe() {
        EventBus.getDefault().post(new SubscriptionEvent(schedule.channelId));
    }
}
