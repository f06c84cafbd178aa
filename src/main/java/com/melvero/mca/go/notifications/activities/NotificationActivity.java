/*
 * Serves as the target of a notification tap: it records in default shared preferences that a
 * notification was opened and whether the reminder action was chosen. It then starts LoginActivity
 * only when it is the root of its task; otherwise it finishes and returns to the app already open.
 */
package com.melvero.mca.go.notifications.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.melvero.mca.go.login.activities.LoginActivity;

public class NotificationActivity extends Activity
{
    private static String TAG = NotificationActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        if(settings != null)
        {
        	SharedPreferences.Editor editor = settings.edit();
        	editor.putBoolean("notification_clicked", true);

			// Any other action stores false, and with no intent action the reminder flag keeps its
			// old value.
			if(getIntent() != null && getIntent().getAction() != null)
			{
				boolean clickBuy = getIntent().getAction().equals("GCM_NOTIFICATION_REMINDER");
				editor.putBoolean("CREATE_REMINDER_ACTION", clickBuy);
			}

        	editor.commit();
        }

        if( isTaskRoot() )
        {
            startActivity( new Intent(getApplicationContext(), LoginActivity.class) );
        }

		finish();
	}
}
