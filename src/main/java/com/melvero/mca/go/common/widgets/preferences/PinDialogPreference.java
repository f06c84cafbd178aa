package com.melvero.mca.go.common.widgets.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog asking for a numeric PIN, shown by code without a preference screen: attach it to the
 * fragment's manager, then show it. The PIN entered goes to the listener when the user accepts.
 */
public class PinDialogPreference extends DialogPreference
{
	/** Receives the PIN that the user entered and accepted. */
	public interface OnPinListener
	{
		void onPin(String pin);
	}

	/** The hint of the PIN field. */
	public int hintRes;

	private OnPinListener listener;
	private EditText pinView;

	public PinDialogPreference(Context context)
	{
		super(context, null);
		setPositiveButtonText(android.R.string.ok);
		setNegativeButtonText(android.R.string.cancel);
	}

	public void attach(PreferenceManager manager)
	{
		onAttachedToHierarchy(manager);
	}

	@Override
	public void setTitle(int titleResId)
	{
		super.setTitle(titleResId);
		setDialogTitle(titleResId);
	}

	public void setMessage(int messageResId)
	{
		setDialogMessage(messageResId);
	}

	public void setOnPinListener(OnPinListener listener)
	{
		this.listener = listener;
	}

	/** Shows the dialog; a non-cancelable one closes only through its buttons. */
	public void show(boolean cancelable)
	{
		showDialog(null);
		getDialog().setCancelable(cancelable);
	}

	/** The message (filled in by DialogPreference through its id) above the PIN field. */
	@Override
	protected View onCreateDialogView()
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, 0);
		TextView message = new TextView(getContext());
		message.setId(android.R.id.message);
		layout.addView(message);
		pinView = new EditText(getContext());
		pinView.setId(android.R.id.edit);
		pinView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		if (hintRes != 0)
			pinView.setHint(hintRes);
		layout.addView(pinView);
		return layout;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		if (positiveResult && listener != null)
			listener.onPin(pinView.getText().toString());
	}
}
