/*
 * Builds the row of action buttons on a live program's detail screen. setChannel chooses a list of
 * LiveButtonType values from the channel mode, the airing state, the cast state and the recording
 * state. It then notifies the view and reports the count to the DetailCountListener. For a program
 * on now with start-over, ScheduleCallback rebuilds the list through buildLiveButtons after
 * trusted-device sign-in. Binding gives each type a label and a click listener that forwards to
 * the ButtonActionListener, and keeps the REC and subscription buttons for later updates.
 */
package com.melvero.mca.go.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.detail.adapters.listeners.ButtonActionListener;
import com.melvero.mca.go.detail.adapter.listener.DetailCountListener;
import com.melvero.mca.go.detail.adapters.listeners.PlaybackStateListener;
import com.melvero.mca.go.recording.RecordingStatus;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.recording.RecordingManager;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

public class LiveChannelButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final String TAG = "q";

	private final Context context;

	private final LayoutInflater inflater;
	
	/**
	 * A pixel size, used as the top and right margin of each button when flexMargins is on.
	 */
	private final int padding;
	
	private final boolean flexMargins;
	
	/**
	 * Package-visible so ScheduleCallback can read its size. Each rebuild replaces the list with a
	 * new one. It is null before the first setChannel, and getItemCount then returns 0.
	 */
	List<LiveButtonType> buttonTypes;
	
	/**
	 * Assigned only by the NON_SUBSCRIBED branch when subs is non-empty.
	 */
	private List<ItaasSubscription> subscriptions;
	
	/**
	 * Set on every setChannel call, because ScheduleCallback reports the final count through it
	 * after the sign-in.
	 */
	DetailCountListener callback;
	/** The listener of the pending sign-in, held here as well. */
	private ScheduleCallback scheduleCallback;
	
	final ButtonActionListener actionListener;
	
	private final PlaybackStateListener playbackListener;
	
	/**
	 * The most recently bound subscription button, which updateSubscriptionButton relabels or
	 * hides.
	 */
	private ButtonLayout subscriptionButton;
	
	/**
	 * Null after each setChannel until a REC row is bound. Until then, setRecButtonState does
	 * nothing.
	 */
	public ButtonLayout recButton;
	
	/**
	 * Written only by isRecordable, and read when the REC row binds.
	 */
	private RecordingStatus recAction;
	
	public LiveChannelButtonAdapter(Context context, ButtonActionListener actionListener, 
								PlaybackStateListener playbackListener) {
		// The application context serves string lookups, the RecordingManager and the sign-in. The
		// inflater and the dimension use the context passed in.
		this.context = context.getApplicationContext();
		this.actionListener = actionListener;
		this.playbackListener = playbackListener;
		inflater = LayoutInflater.from(context);
		padding = context.getResources().getDimensionPixelOffset(R.dimen.padding_button_detail);
		flexMargins = DeviceUtils.usesFlexLayout(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 comes from getItemViewType for SUBSCRIPTION entries; every other type shares the
		// plain button layout.
		if(viewType == 1) {
			View view = inflater.inflate(R.layout.item_detail_subscription_button, null, false);
			return new SubscriptionButtonViewHolder(this, view);
		} else {
			View view = inflater.inflate(R.layout.item_detail_button, null, false);
			return new ButtonViewHolder(this, view);
		}
	}

	@Override
	public int getItemViewType(int position) {
		if(this.buttonTypes.get(position) == LiveButtonType.SUBSCRIPTION) {
			return 1;
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof ButtonViewHolder) {
			bindButton((ButtonViewHolder) holder, position);
		} else if(holder instanceof SubscriptionButtonViewHolder) {
			bindButton((SubscriptionButtonViewHolder) holder, position);
		}
	}

	private void bindButton(ButtonViewHolder holder, int position) {
		LiveButtonType type = buttonTypes.get(position);

		// REC sets no text here. setRecButtonState labels it from recAction.
		switch(type) {
			case SHARE:
				holder.buttonLayout.setTextAndImageResource(R.string.share, R.drawable.ic_share_white_24dp);
				holder.buttonLayout.setOnClickListener(new LiveShareClickListener(this));
				break;
			case RESTART:
				holder.buttonLayout.setText(R.string.restart);
				holder.buttonLayout.setOnClickListener(new RestartClickListener(this));
				break;
			case REC:
				holder.buttonLayout.setOnClickListener(new RecClickListener(this));
				recButton = holder.buttonLayout;
				// A REC entry is added only after isRecordable returned true, and that call has
				// already set recAction.
				setRecButtonState(this.recAction);
				break;
			case PLAY_CHANNEL:
				holder.buttonLayout.setTextAndImageResource(R.string.play_channel, R.drawable.ic_detail_play);
				holder.buttonLayout.setOnClickListener(new PlayChannelClickListener(this));
				break;
			case PLAY_LIVE:
				holder.buttonLayout.setTextAndImageResource(R.string.play_live, R.drawable.ic_detail_play);
				holder.buttonLayout.setOnClickListener(new PlayLiveClickListener(this));
				break;
			case SUBSCRIPTION:
				subscriptionButton = holder.buttonLayout;
				updateSubscriptionButton();
				subscriptionButton.setOnClickListener(new SubscriptionClickListener(this));
				break;
			default:
				break;
		}

		// Only set the first button in the list to primary
		if(position == 0 && LiveButtonType.canBePrimary(type)) {
			holder.buttonLayout.setPrimaryButton(true);
		} else {
			holder.buttonLayout.setPrimaryButton(false);
		}

		// Every bind re-enables the button, so a recycled holder is enabled whatever state it had
		// before.
		holder.buttonLayout.setEnabled(true);

		applyFlexMargins(holder.buttonLayout);
	}

	/**
	 * No subscriptions hides the button. One subscription named "X" uses the subscribe_to string
	 * with "X" inserted. Two or more use the generic subscribe label.
	 */
	private void updateSubscriptionButton() {
		if(this.subscriptions == null || this.subscriptions.isEmpty()) {
			subscriptionButton.setVisibility(View.GONE);

		} else if(subscriptions.size() == 1) {
			ItaasSubscription sub = this.subscriptions.get(0);
			String title = sub.title;
			String text = context.getString(R.string.subscribe_to, title);
			subscriptionButton.setTextAndImageResource(text, 0);

		} else {
			subscriptionButton.setTextAndImageResource(R.string.subscribe, 0);
		}
	}

	private void bindButton(SubscriptionButtonViewHolder holder, int position) {
		LiveButtonType type = buttonTypes.get(position);
		switch(type) {
			case SUBSCRIPTION:
				subscriptionButton = holder.button;
				updateSubscriptionButton();
				subscriptionButton.setOnClickListener(new SubscriptionClickListener(this));
				break;
			default:
				break;
		}

		// Only set the first button in the list to primary
		if(position == 0 && LiveButtonType.canBePrimary(type)) {
			holder.button.setPrimaryButton(true);
		} else {
			holder.button.setPrimaryButton(false);
		}

		holder.button.setEnabled(true);

		applyFlexMargins(holder.button);
	}

	@Override
	public int getItemCount() {
		// Guards calls made before setChannel has created the list.
		return buttonTypes != null ? buttonTypes.size() : 0;
	}
	
	/**
	 * Public, so the recording state can be changed after binding. The measured width is copied
	 * into the layout params, which makes the button keep its current width when the label changes
	 * to a longer or shorter one. The copy happens only after a layout pass, when the width is
	 * above 0.
	 */
	public final void setRecButtonState(RecordingStatus recordingStatus) {
		if(recButton == null) {
			return;
		}
		int recButtonWidth = recButton.getMeasuredWidth();
        if (recButtonWidth > 0 && recButton.getLayoutParams() != null) {
        	recButton.getLayoutParams().width = recButtonWidth;
        }
		recButton.reset();
        switch (recordingStatus) {
            case REC:
            	recButton.setText(R.string.detail_button_rec);
                break;
            case PENDING_REC:
            	recButton.setText(R.string.detail_button_rec_pending);
                break;
            case CANCEL:
            	recButton.setText(R.string.detail_button_cancel);
                break;
            case PENDING_CANCEL:
            	recButton.setText(R.string.detail_button_cancel_pending);
                break;
            // Any other status leaves the label as reset() left it, and the button is still made
            // visible.
            default:
                break;
        }
        recButton.setVisibility(View.VISIBLE);
    }

	public final void setChannel(LiveSchedule clickedItem, LiveChannel channel, List<ItaasSubscription> subs, 
			DetailCountListener cb) {
		
		callback = cb;
		
		buttonTypes = new ArrayList<>();
		// Drops the previous channel's REC button, so later setRecButtonState calls cannot change
		// a view that no longer matches the channel.
		recButton = null;
		
		switch(channel.mode) {
		
		// PVR gives [REC, SHARE], or just [SHARE] when the program is not recordable.
		case PVR:
			buttonTypes = new ArrayList<>();
			if(isRecordable(clickedItem)) {
				buttonTypes.add(LiveButtonType.REC);
			}
			buttonTypes.add(LiveButtonType.SHARE);
			break;
			
		// NON_SUBSCRIBED gives [SUBSCRIPTION, SHARE] when offers exist, and otherwise [SHARE].
		case NON_SUBSCRIBED:
			buttonTypes = new ArrayList<>();
			if(subs != null && !subs.isEmpty()) {
				buttonTypes.add(LiveButtonType.SUBSCRIPTION);
				subscriptions = subs;
			}
			buttonTypes.add(LiveButtonType.SHARE);
			break;
			
		default:
			boolean recordable = isRecordable(clickedItem);
			switch(LiveSchedule.getAiringState(clickedItem)) {
			// When a cast session is connected, the list is built at once without RESTART. On a
			// subscribed start-over channel the list stays empty here, so the count reported below
			// is 0, and ScheduleCallback reports the real count after sign-in.
			case ON_NOW:
				CastManager cast = CastManager.getInstance();
				if (cast != null && cast.isConnected())
					buildLiveButtons(clickedItem, recordable, false);
				else {
					boolean startOver = channel != null && clickedItem != null
							&& channel.mode == LiveChannel.LiveChannelMode.SUBSCRIBED
							&& !LiveSchedule.isEmpty(clickedItem)
							&& LiveSchedule.isOnNowProgram(clickedItem)
							&& channel.isStartOver;
					if (startOver) {
						// Kept in a field as well as handed to the sign-in call.
						scheduleCallback = new ScheduleCallback(this, clickedItem, recordable);
						GVPClient.signInTrustedDevice(context, scheduleCallback);
					} else {
						buildLiveButtons(clickedItem, recordable, false);
					}
				}
				break;
			// Not castable and recordable gives [PLAY_CHANNEL, REC, SHARE]. When castable,
			// PLAY_CHANNEL is left out and the playback listener gets true.
			case UPCOMING:
				buttonTypes = new ArrayList<>();
				CastManager cast1 = CastManager.getInstance();
				if (cast1 != null && cast1.canCast(clickedItem.channelId, MediaType.UNKNOWN)) {
					playbackListener.onPlaybackStateChanged(true);
				} else {
					buttonTypes.add(LiveButtonType.PLAY_CHANNEL);
					playbackListener.onPlaybackStateChanged(false);
				}
				if (recordable) {
					buttonTypes.add(LiveButtonType.REC);
				}
				buttonTypes.add(LiveButtonType.SHARE);
				break;
			case JUST_AIRED:
				buttonTypes = new ArrayList<>();
				buttonTypes.add(LiveButtonType.SHARE);
				break;
			// Any other airing state leaves no buttons, and the count reported is 0.
			default:
				buttonTypes = new ArrayList<>();
				break;
			}
			
			break;
		}
		
		notifyDataSetChanged();
		callback.onButtonCountChanged(buttonTypes.size());
	}

	/**
	 * Has a side effect: it sets recAction. RUNNING, SCHEDULED and TEMPORARY_ON give CANCEL, and
	 * NO_STATE gives REC. Any other PVR state returns false and leaves recAction as it was.
	 */
	private boolean isRecordable(LiveSchedule clickedItem) {
		if(RecordingManager.getInstance(context).canRecord(clickedItem)) {
			switch(clickedItem.getPVRStateType()) {
			
			case RUNNING:
			case SCHEDULED:
			case TEMPORARY_ON:
				recAction = RecordingStatus.CANCEL;
				break;
				
			case NO_STATE:
				recAction = RecordingStatus.REC;
				break;
				
			default:
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Package-visible for ScheduleCallback. It replaces buttonTypes but does not notify. Example:
	 * not castable, restartable, no cast manager and recordable gives [PLAY_LIVE, RESTART, REC,
	 * SHARE].
	 */
	final void buildLiveButtons(LiveSchedule clickedItem, boolean recordable, boolean restartable) {
		buttonTypes = new ArrayList<>();
		CastManager cast = CastManager.getInstance();
		if (cast != null && cast.canCast(clickedItem.channelId, MediaType.UNKNOWN)) {
			playbackListener.onPlaybackStateChanged(true);
		} else {
			buttonTypes.add(LiveButtonType.PLAY_LIVE);
			playbackListener.onPlaybackStateChanged(false);
		}

		// RESTART is dropped while a cast session is connected, even when start-over is allowed.
		if (restartable) {
			if (cast == null || !cast.isConnected()) {
				buttonTypes.add(LiveButtonType.RESTART);
			}
		}
		if(recordable) {
			buttonTypes.add(LiveButtonType.REC);
		}
		buttonTypes.add(LiveButtonType.SHARE);
	}

	/**
	 * Only in flex mode. It creates wrap-content params when the view has none, and otherwise
	 * expects the existing params to be FlexboxLayoutManager.LayoutParams.
	 */
	private void applyFlexMargins(View view) {
		if(flexMargins) {
			FlexboxLayoutManager.LayoutParams params = (FlexboxLayoutManager.LayoutParams) view.getLayoutParams();
			if(params == null) {
				params = new FlexboxLayoutManager.LayoutParams(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT, FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
			}
			params.topMargin = padding;
			params.rightMargin = padding;
			view.setLayoutParams(params);
		}
	}

}
