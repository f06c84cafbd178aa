/*
 * Ties one activity's lifecycle to a PlaybackController. Destroying that activity releases the
 * player, and pausing it drops the connectivity receiver and tells the media player. Resuming
 * re-registers the receiver and, after a pause, tells the media player again. Activity and player
 * are held weakly, so these callbacks do not keep them reachable, and events for any other
 * activity are ignored. wasPaused pairs each resume with the pause before it.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class PlayerLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	private final String tag = PlayerLifecycleCallbacks.class.getSimpleName();
	private WeakReference<PlaybackController> playerRef;
	private WeakReference<Activity> activityRef;
	private boolean wasPaused = false;
	    
    public PlayerLifecycleCallbacks(Activity activity, PlaybackController player) {
    	this.playerRef = new WeakReference<PlaybackController>(player);
    	this.activityRef = new WeakReference<Activity>(activity);
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    	PlaybackController player = playerRef.get();
    	Activity oldActivity = activityRef.get();

    	if (player != null && oldActivity != null && oldActivity == activity) {
    		player.release();
    	}
    }

    @Override
    public void onActivityPaused(Activity activity) {
    	// Pause and resume fire for every activity of the application; as on destroy, only the
    	// stored one reaches the player.
    	PlaybackController player = playerRef.get();	

    	if (player != null && activity == activityRef.get()) {
    		wasPaused = true;
    		player.unregisterConnectivityReceiver(activity);
    		// The media player is only told once DRM is initialized; the receiver is unregistered
    		// either way.
    		if (player.mediaPlayer != null && player.drmInitialized) {
    			player.mediaPlayer.onAppPaused();
    		}
    	}
    }

    @Override
    public void onActivityResumed(Activity activity) {
    	PlaybackController player = playerRef.get();

    	if (player != null && activity == activityRef.get()) {
    		player.registerConnectivityReceiver(activity);
    		// The first resume after creation has no pause before it, so the media player is not
    		// told; wasPaused is cleared even when the media player is not ready.
    		if (wasPaused) {
        		if (player.mediaPlayer != null && player.drmInitialized) {
        			player.surfaceAttachPending = true;
        			player.mediaPlayer.onAppResumed();
        		}
        		wasPaused = false;
    		}
    	}
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    

}
