/*
 * Receives Firebase push messages, turns each one into a system notification and hands new push
 * tokens to NotificationRegistrar. For each message, the data map is parsed into a
 * NotificationPayload and an optional image is downloaded. The payload fields are written to
 * default shared preferences, and PendingIntents built by createIntent are attached as the tap
 * target, a details action and, for schedulable live content, a reminder action.
 * NotificationActivity later reads the same preferences and the intent action, so the key names
 * and action strings here must match the ones it uses. Each received message also logs a
 * received-notification analytics event.
 */
package com.melvero.mca.go.notifications.services;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.notifications.activities.NotificationActivity;
import com.melvero.mca.go.notifications.model.NotificationPayload;
import com.melvero.mca.go.notifications.registration.NotificationRegistrar;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.images.ImageUrlBuilder;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import sv.movistar.go.R;

public class NotificationService extends FirebaseMessagingService
{
	public static final String TAG = NotificationService.class.getSimpleName();

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);

        // Registration goes ahead only with a live session and enabled settings; otherwise
        // NotificationRegistrar clears the cached token.
        NotificationRegistrar.tryToRegister(getApplicationContext(), token);
    }


	@Override
    public void onMessageReceived(RemoteMessage message) 
	{

        NotificationPayload payload = NotificationService.parseExtras(message.getData());

        // Blocks until the image arrives or fails; a null result later selects the text-only
        // style.
        Bitmap bitmap = downloadImage(payload.image);
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon);
        long id = payload.productId;
        int type = payload.productType;
        long date = payload.eventStart;
        
        // Save info about the notification
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        if(settings != null)
        {
        	SharedPreferences.Editor editor = settings.edit();
        	editor.putLong("id", id);
        	editor.putInt("type", type);
        	editor.putLong("eventstart", date);
        	// the programme that "Remind me" puts into the calendar
        	editor.putString("title", payload.title);
        	editor.putString("desc", payload.description);
        	// and a link's page, which a tap without a session opens after the sign-in
        	editor.putString("url", payload.url);
        	// Reset here so that NotificationActivity's true marks this particular notification as
        	// opened.
        	editor.putBoolean("notification_clicked", false);

        	// Unique id of this notification
        	String notificationID = System.currentTimeMillis() + "_" +  type + "_" + id;
        	// Combines arrival time, type and id, for example 1700000000000_2_42, so two messages
        	// for the same product still differ by their time.
        	editor.putString("notification_id", notificationID);

        	editor.commit();
        }

	    // When selecting notification, open the main app and pass params to decide what to do, pass id, type and date:
	    PendingIntent pIntent = createPendingIntent(payload.productId, payload.productType, payload.eventStart, payload.url, false);

        // The collapsed view gets the app name or an empty string as fallbacks, while the expanded
        // styles below still get the raw, possibly null, fields.
        String notificationTitle = (payload.title == null) ? getApplicationContext().getString(R.string.app_name) : payload.title;
        String notificationText = (payload.description == null) ? "" : payload.description;

        // Build the notification object

        NotificationCompat.Builder mBuilder =
               new NotificationCompat.Builder(this, "channel-01")

                       .setSmallIcon(R.drawable.notification_flat_icon)

                       .setAutoCancel(true)
                       .setContentIntent(pIntent)
                       .setContentTitle(notificationTitle)
                       .setContentText(notificationText);

	    // With an image, the big-picture style shows it and the app icon takes over as large icon
	    // when expanded; without one, the long-text style shows the full description.
	    if(bitmap != null)
	    {
	    	NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle();

			notificationStyle.setBigContentTitle(payload.title);
			notificationStyle.setSummaryText(payload.description);

			if(bitmap != null){
                notificationStyle.bigPicture(bitmap);
            }

            notificationStyle.bigLargeIcon(iconBitmap);

	    	mBuilder.setStyle(notificationStyle);
			mBuilder.setLargeIcon(bitmap);
	    }
	    else
	    {
	   		NotificationCompat.BigTextStyle notificationBigTextStyle = new NotificationCompat.BigTextStyle()
					.setBigContentTitle(payload.title)
		            .bigText(payload.description);

			mBuilder.setStyle(notificationBigTextStyle);
			mBuilder.setLargeIcon(iconBitmap);
	    }

	    mBuilder.addAction(R.drawable.ic_info_outline_white_24dp, getString(R.string.notifications_see_details), pIntent);
	    
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    
	    // calendar permissions granted, otherwise the stored preference decides
		boolean isPermisionEnable = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
		   		 			 		 ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) 
		   		 	? true: preferences.getBoolean("calendar_permissions" ,true );

	   	// The stored calendar_permissions flag defaults to true when never set. A live programme
	   	// is always schedulable; a live channel is schedulable only when its event start is after
	   	// the client's current time.
	   	boolean allowedToSchedule = isPermisionEnable &&
			(  payload.productType == ProductType.LIVEPROGRAM.value()
			  || ( (payload.productType ==  ProductType.LIVECHANNEL.value()) && (payload.eventStart > ClientConfig.getCurrentTime()) ) );

	     if(allowedToSchedule)
	     {
			 // Same target as the tap intent but built with buy set to true, which gives it the
			 // reminder action that NotificationActivity turns into CREATE_REMINDER_ACTION.
			 PendingIntent pIntentReminder = createPendingIntent(payload.productId, payload.productType, payload.eventStart, payload.url, true);
			 mBuilder.addAction(R.drawable.ic_alarm_add_white_24dp, getString(R.string.notifications_create_reminder), pIntentReminder);
	     }

		// lock screen visibility (VISIBILITY_PUBLIC, VISIBILITY_PRIVATE and VISIBILITY_SECRET)
		mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
	    
	    // category 
	    mBuilder.setCategory(NotificationCompat.CATEGORY_PROMO);
	    
	    // Build the notification, send it to the device
	    Notification notification = mBuilder.build();
	    
	    if(notification != null)
		{
			// we get the manager
			NotificationManager nm = (NotificationManager)this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			
			// The notification is posted under the fixed id 1, so each new message replaces the
			// one still shown.
			if(nm != null)
			{
                // Channels exist from Android O on; the id must match the builder's channel-01,
                // and calling this for an existing channel does not reset it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //PRIORITY_MAX equivalent
                    NotificationChannel channel = new NotificationChannel("channel-01", "Channel Name",
							NotificationManager.IMPORTANCE_HIGH);
                    nm.createNotificationChannel(channel);
                }
                // used for update the notification
                nm.notify(1, notification);
			}
		}

        AnalyticsTracker.track(getApplicationContext(), payload.productId, ProductType.fromInt(payload.productType),
                EventName.BROWSE_NOTIFICATION_RECEIVED, payload.title);
	}
	
	/**
	 * Copies known keys from the message data; absent keys and numbers that fail to parse leave
	 * the payload's own defaults. For example, type " 3 " is trimmed to 3 while "abc" is ignored.
	 * A key present with a null value gets -1, UNKNOWN or the current time.
	 */
	private static NotificationPayload parseExtras(Map<String, String> extras)
	{

        NotificationPayload payload = new NotificationPayload();

		if(extras.containsKey("title"))
			payload.title = extras.get("title");

		if(extras.containsKey("desc"))
			payload.description = extras.get("desc");

		if(extras.containsKey("img"))
			payload.image = extras.get("img");

		if(extras.containsKey("url"))
			payload.url = extras.get("url");

		if(extras.containsKey("id"))
		{
			try
			{
				final String id = extras.get("id");
				payload.productId = (id != null ? Long.valueOf(id.trim()) : -1);
			}
			catch (NumberFormatException e)
			{
			}
		}
		
		if(extras.containsKey("type"))
		{
			try
			{
				final String type = extras.get("type");
				payload.productType = (type != null ? Integer.valueOf(type.trim()) : CatalogItemType.UNKNOWN.value());
			}
			catch (NumberFormatException e)
			{
			}
		}
		
		if(extras.containsKey("eventstart"))
		{
			try
			{
				final String start = extras.get("eventstart");
				payload.eventStart = (start != null ? Long.valueOf(start.trim()) : ClientConfig.getCurrentTime());
			}
			catch (NumberFormatException e)
			{
			}
		}

        return payload;
	}
	
	/**
	 * Requests a copy scaled by ImageUrlBuilder to 30 percent of screen width on tablets and 80
	 * percent on phones, so a 1080-pixel phone asks for 864, with height 0 passed through. If the
	 * builder returns nothing the raw URL is used, and any IOException, including a malformed URL,
	 * yields null.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private Bitmap downloadImage(String imageURL)
	{
		Bitmap bitmap = null;
		
		if(imageURL != null)
		{
			try
			{
                String parsedUrl = imageURL;

                if (getApplicationContext() != null) {

                    int screenWidth  = DeviceUtils.getScreenWidth ( getApplicationContext() );
                    int screenHeight = 0;

                    boolean isTablet = DeviceUtils.isTablet(getApplicationContext());

                    int outputWidth = isTablet ? (int)(screenWidth *  0.3) :
                            (int)(screenWidth * 0.8);

                    parsedUrl = ImageUrlBuilder.buildImageUrl(imageURL, outputWidth, screenHeight);

                }

                parsedUrl = (parsedUrl == null || parsedUrl.isEmpty() ? imageURL : parsedUrl);


                InputStream stream = (InputStream) FirebasePerfUrlConnection.getContent(new URL(parsedUrl));
                try {
                    bitmap = BitmapFactory.decodeStream(stream);
                } finally {
                    // The stream is closed even if decoding throws.
                    stream.close();
                }
			}
			catch (IOException e)
			{
			}

		}
		
		return bitmap;
	}
	
	/**
	 * FLAG_ONE_SHOT lets each PendingIntent fire only once; FLAG_IMMUTABLE keeps the sender from
	 * filling in its intent.
	 */
	private PendingIntent createPendingIntent(long id, int type, long scheduleDate, String notificationUrl, boolean buy)
	{
		return PendingIntent.getActivity(
	                getApplicationContext(),//context
	                0, 
	                createIntent(id, type, scheduleDate, notificationUrl, buy, NotificationActivity.class),
	                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
	}
	
	/**
	 * Chooses the target by session and type. Without a live session the tap goes to
	 * LoginActivity. With one, channel, programme, movie, series and season items open cls, and
	 * other types open the url in a viewer if it is non-empty, else cls.
	 */
	private Intent createIntent(long id, int type, long date, String url, boolean buy, Class<?> cls)
	{
		Intent intent = null;

		Session session = GVPClient.getSession();
		
		boolean isSessionValid = (session != null) && (  !session.accessToken.isExpired());
		         
		if(isSessionValid)
		{
			ProductType itemType = ProductType.fromInt(type);

			switch (itemType)
			{
			case LIVECHANNEL:
			case LIVEPROGRAM:
			case MOVIE:
			case SERIE:
			case SEASON:
                intent = new Intent(getApplicationContext(), cls);
				break;
			default:
				if(url != null && !url.isEmpty())
				{
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				}
				else
				{
                    intent = new Intent(getApplicationContext(), cls);
				}
				break;
			}
		}
		else
		{
			intent = new Intent(getApplicationContext(), LoginActivity.class);
		}

		// NotificationActivity checks this action to set CREATE_REMINDER_ACTION. A link's ACTION_VIEW
		// is kept, or no app would open it.
		if(!Intent.ACTION_VIEW.equals(intent.getAction()))
		{
			intent.setAction(buy ? "GCM_NOTIFICATION_REMINDER" : "GCM_NOTIFICATION");
		}

		// SINGLE_TOP reuses the target if it is already on top instead of stacking a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("notification_clicked", true);

		// Product id, type and start also travel in the intent, alongside the copies stored in
		// preferences.
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.putExtra("eventstart", date);
		
		return intent;
	}
}
