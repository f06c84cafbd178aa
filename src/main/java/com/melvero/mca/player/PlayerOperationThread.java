/*
 * Carries out one queued player operation on the executor's worker thread and reports the result
 * to the main-thread handler as a Message: what is the operation code, arg1 is 0 for success and 1
 * for failure, and obj holds a URL or file path. Activity, controller and handler are held weakly.
 * If any of them, or the controller's media player, is gone when it runs, the operation is skipped
 * and nothing is sent.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.melvero.mca.sdk.player.drm.DrmHelper;
import com.melvero.mca.sdk.player.drm.DrmManager;
import com.melvero.mca.sdk.security.DrmSetup;

import java.io.File;
import java.lang.ref.WeakReference;

public class PlayerOperationThread extends Thread {
	private static final String TAG = "al";
	private WeakReference<PlaybackController> controllerRef;
    private WeakReference<Activity> activityRef;
    private WeakReference<Handler> handlerRef;
    private Message message;
    
    OperationType operation;
    String contentKey;
    String url;
    
    public PlayerOperationThread(Activity activity, PlaybackController controller, Handler handler, OperationType operation, String contentKey, String url) {
    	this.activityRef = new WeakReference<Activity>(activity);
    	this.controllerRef = new WeakReference<PlaybackController>(controller);
    	this.handlerRef = new WeakReference<Handler>(handler);
    	
    	this.operation = operation;
    	this.contentKey = contentKey;
    	this.url = url;
    	this.message = new Message();
    }

    @Override
    public void run()
    {
        PlaybackController controller = this.controllerRef.get();
        Activity activity = this.activityRef.get();
        Handler handler = this.handlerRef.get();
        PlayerController player = controller != null ? controller.mediaPlayer : null;
    	boolean result;
    	
    	if (activity != null && controller != null && handler != null && player != null) {
    		
    		this.message.what = this.operation.code;
            
            switch (this.operation) {
            case UNKNOWN:
                this.message.what = OperationType.UNKNOWN.code;
            	break;
            	
            case DRM_INIT:
				// Uses the controller's own DrmHelper when set, else the application-wide
				// DrmManager; the result comes later through DrmInitCallback.
				DrmHelper helper = controller.drmHelper != null ? controller.drmHelper :
					DrmManager.getInstance(activity.getApplicationContext());
				helper.initDrm(activity, new DrmInitCallback(this, handler));
                break;

            case DRM_PREPARE:
            	String prepareLog = "[PlayerOperationThread.DRM_PREPARE] prepare DRM for " + this.contentKey + "...";
                // Success (arg1 0) is reported when the player is not released, and obj carries
                // the content URL.
                result = !player.isReleased();
                this.message.arg1 = result ? 0 : 1;
                this.message.obj = this.url;
                break;

            case DRM_RELEASE:
                try {
                	// DRM_RELEASE and STOP leave arg1 at its default 0, so they are reported as
                	// successful even when the call threw.
                	player.releaseDrm();
                } catch (Exception e) {}
                break;
   
            case STOP:
                try {
                	player.stopPlayback();
                } catch (Exception e) {}
                break;

            case DOWNLOAD_SRT:
        		String downloadLog = "[PlayerOperationThread.DOWNLOAD_FILE] download " + this.url + "...";
        		if (this.url == null) {
        			this.message.arg1 = 1;
        		} else {
	        		long now = System.currentTimeMillis();
	    			String filename = DrmSetup.getCachedFile(activity, ".srt", this.url);
	    			// Age of the cached file; a missing file gives lastModified() 0, so the age
	    			// equals now and forces a download.
	    			long lastModified = now - new File(filename).lastModified();
	    			// 1000ms * 60s * 60min * 24hours * 7days
	    			if (lastModified > 0 && lastModified < 1000 * 60 * 60 * 24 * 7) {	    					
	    				// A file written two days ago (age 172,800,000 ms, under 604,800,000) is
	    				// reused without a network call; a zero or negative age, or one of 7 days
	    				// or more, downloads again.
	    				this.message.arg1 = 0;
	    				this.message.obj = filename;
	    			} else {
	    				this.message.arg1 = DrmSetup.download(this.url, filename) ? 0 : 1;
	    				this.message.obj = filename;
	    			}
        		}
            	break;
            }
            // DRM_INIT is excluded because DrmInitCallback sends its own message later; UNKNOWN
            // has nothing to report.
            if (this.message.what != OperationType.UNKNOWN.code && this.message.what != OperationType.DRM_INIT.code) {
            	handler.sendMessage(this.message);
            }
    	}
    }

}
