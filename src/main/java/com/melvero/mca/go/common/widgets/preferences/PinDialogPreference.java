package com.melvero.mca.go.common.widgets.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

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

	@Override
	protected View onCreateDialogView()
	{
		pinView = new EditText(getContext());
		pinView.setId(android.R.id.edit);
		pinView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		if (hintRes != 0)
			pinView.setHint(hintRes);
		return pinView;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		if (positiveResult && listener != null)
			listener.onPin(pinView.getText().toString());
	}
}
