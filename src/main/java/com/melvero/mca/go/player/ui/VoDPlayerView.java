/*
 * Builds its whole layout in code in the constructor. Children are drawn in the order they are
 * added, so the video sits at the bottom and the controls on top. Taps, button clicks and the end
 * of a seek-bar drag post events on the default EventBus for the screen to handle; nothing is
 * called back directly. The seeking flag ties the seek bar to updateProgress: while a finger drags
 * the thumb, position updates are held back. setTracks fills the list that the tracks button
 * shows, which only works after init has supplied an activity.
 */
package com.melvero.mca.go.player.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.common.widgets.popover.items.ActionItem;
import com.melvero.mca.go.player.events.model.playbackcontrol.OnClickAudioSubtitlesActionItemEvent;
import com.melvero.mca.go.player.events.model.playbackcontrol.OnSeekBarNewPositionEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickCloseButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayerAreaEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickStopButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickVolumeButtonEvent;
import com.melvero.mca.go.player.ui.modes.PlayerType;
import com.melvero.mca.go.player.ui.modes.ViewMode;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * The VoD player's view: the video, the title, subtitles, loading and error over it, and the
 * controls (close, play/pause, stop, seek bar, volume, audio and subtitles, quality), which post
 * their events on the bus for the player screen.
 */
public class VoDPlayerView extends FrameLayout {
    /**
     * A tap on this area posts OnClickPlayerAreaEvent. The views added after it are drawn above
     * it.
     */
    public final RelativeLayout videoContainer;
    public final TextView errorText;
    public final ProgressBar loading;
    public final LinearLayout controls;
    public final SeekBar seekBar;
    public final ImageButton playButton;
    public final ImageButton volumeButton;
    public final Button tracksButton;
    public final Button qualityButton;
    public final MediaRouteButton castButton;
    final TextView title;
    final TextView subtitleText;
    final TextView castText;
    /**
     * True from the start to the end of a touch on the seek bar. While it is true, updateProgress
     * leaves the thumb where the finger put it. onHostPause clears it as well.
     */
    boolean seeking;
    /**
     * Set only by init. Until then showTracks returns at once, since its dialog needs an activity.
     */
    private Activity activity;
    /**
     * Holds the audio entries first, then the subtitle entries, as setTracks adds them. The
     * dialog's tapped index picks the matching entry from this list.
     */
    private final List<ActionItem> trackItems = new ArrayList<>();

    public VoDPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoContainer = new RelativeLayout(context);
        videoContainer.setOnClickListener(v -> EventBus.getDefault().post(new OnClickPlayerAreaEvent()));
        addView(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Each of these views is added above the video container, so the subtitles, cast notice,
        // spinner and error text show over the video.
        subtitleText = addText(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        castText = addText(context, Gravity.CENTER);
        castText.setVisibility(GONE);
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorText = addText(context, Gravity.CENTER);
        errorText.setVisibility(GONE);

        // Must exist before the first addButton call, since each button is appended to it.
        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        title = new TextView(context);
        // Buttons appear left to right in call order: close, play, stop, then the seek bar,
        // volume, tracks, quality and cast.
        final ImageButton close = addButton(context, android.R.drawable.ic_menu_close_clear_cancel, new OnClickCloseButtonEvent());
        playButton = addButton(context, android.R.drawable.ic_media_play, new OnClickPlayButtonEvent());
        // The stop button is not kept in a field; only the event it posts matters.
        addButton(context, android.R.drawable.ic_delete, new OnClickStopButtonEvent());
        seekBar = new SeekBar(context);
        // A width of 0 with weight 1 lets the seek bar take whatever width the other controls
        // leave.
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        volumeButton = addButton(context, android.R.drawable.ic_lock_silent_mode_off, new OnClickVolumeButtonEvent());
        tracksButton = new Button(context);
        tracksButton.setText(R.string.player_tracks);
        tracksButton.setOnClickListener(v -> showTracks());
        controls.addView(tracksButton);
        qualityButton = new Button(context);
        controls.addView(qualityButton);
        castButton = new MediaRouteButton(context);
        castButton.setId(R.id.media_route_button);
        controls.addView(castButton);
        close.setContentDescription("close");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // The position is posted only on release, so a drag sends one event with the final
                // progress. It is in the same unit as the max set by updateProgress, which is
                // seconds.
                EventBus.getDefault().post(new OnSeekBarNewPositionEvent(bar.getProgress()));
            }
        });
    }

    private TextView addText(Context context, int gravity) {
        final TextView text = new TextView(context);
        // This centres the text inside the view. The gravity argument places the view within the
        // frame.
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return text;
    }

    private ImageButton addButton(Context context, int icon, final Object event) {
        final ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        // The same event object is posted on every click of this button.
        button.setOnClickListener(v -> EventBus.getDefault().post(event));
        controls.addView(button);
        return button;
    }

    public void init(Activity activity, PlayerType type) {
        // Only the activity is kept; it is used for the tracks dialog.
        this.activity = activity;
    }

    /** Playing (true) shows the pause button, otherwise play. */
    public void setPlayingState(boolean playing) {
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** Duration and position in seconds. */
    public void updateProgress(int duration, int position) {
        // The max is set even during a drag, but the progress is not, so the finger's position is
        // not overwritten. For example, duration 3600 and position 120 put the thumb at 1/30 of
        // the bar.
        seekBar.setMax(duration);
        if (!seeking) {
            seekBar.setProgress(position);
        }
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void setSubtitleText(String text) {
        subtitleText.setText(text);
    }

    /** A new playback is coming: loading shown, previous error and cast notice gone. */
    public void prepareForPlayback() {
        loading.setVisibility(VISIBLE);
        errorText.setVisibility(GONE);
        castText.setVisibility(GONE);
    }

    public void bind(CatalogEntry item) {
        title.setText(item != null ? item.title : null);
    }

    /** What the cast device plays: its title over the cover. */
    public void setChromeCastView(CatalogEntry item, Uri image) {
        castText.setText(item != null ? item.title : null);
    }

    public void setViewMode(ViewMode mode) {
        // In REMOTE, the cast text shows and the video becomes INVISIBLE, which keeps its space.
        // In LOCAL, the video shows and the cast text is gone.
        castText.setVisibility(mode == ViewMode.REMOTE ? VISIBLE : GONE);
        videoContainer.setVisibility(mode == ViewMode.LOCAL ? VISIBLE : INVISIBLE);
    }

    public void showCastPlaying() {
        loading.setVisibility(GONE);
        castText.setVisibility(VISIBLE);
    }

    /** The audio tracks (language chosen) and subtitles (id chosen) offered by the tracks button. */
    public void setTracks(String audioLanguage, List<ActionItem> audios, int subtitleId, List<ActionItem> subtitles) {
        // Replaces the previous entries rather than adding to them. The button is disabled when
        // both lists are empty.
        trackItems.clear();
        trackItems.addAll(audios);
        trackItems.addAll(subtitles);
        tracksButton.setEnabled(!trackItems.isEmpty());
    }

    private void showTracks() {
        if (activity == null || trackItems.isEmpty()) {
            return;
        }
        final String[] labels = new String[trackItems.size()];
        for (int i = 0; i < labels.length; i++) {
            // Each label is the entry type's enum name and the entry's label, e.g. "SUBTITLE:
            // English".
            labels[i] = trackItems.get(i).type.name() + ": " + trackItems.get(i).label;
        }
        // The tapped entry itself goes on the bus, carrying its type, id and language.
        new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> EventBus.getDefault()
                .post(new OnClickAudioSubtitlesActionItemEvent(trackItems.get(which)))).show();
    }

    /** The host went to the background: a drag in progress ends. */
    public void onHostPause() {
        // Without this, a drag cut short by the pause would leave updateProgress holding the thumb
        // still.
        seeking = false;
    }
}
