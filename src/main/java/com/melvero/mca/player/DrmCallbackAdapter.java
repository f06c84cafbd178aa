package com.melvero.mca.player;

import com.melvero.mca.track.model.ErrorType;

/**
 * Empty implementation of the callbacks used by PlayerOperationQueue to report completed operations.
 * Subclasses override the callbacks they need.
 */
public class DrmCallbackAdapter implements DrmCallback {
	
	/**
     * Notifies the result of the DRM initialization.
     * 
     * @param success Whether or not the DRM is initialized. 
     */
	@Override
	public void onDrmInitialized(boolean success){
		
	}
	
	/**
	 * Notifies that DRM has been prepared.
	 */
	@Override
	public void onDrmPrepared(boolean success, String url){
		
	}

	@Override
	public void onDrmPrepareResult(boolean success){
		
	}
	
	@Override
	public void onDrmReleased(){	
		
	}

	@Override
	public void onDrmStopped(){
		
	}
    
	/**
	 * Not final, like onDrmInitialized, so subclasses can take subtitle and DRM init results.
	 */
	@Override
	public void onSrtDownloaded(String subtitleFile) {
		
	}
    
	@Override
	public void onStopped() {
		
	}
	
	@Override
	public void onPlaybackError() {
		
	}

    @Override
	public boolean handleError(ErrorType type, String code, String url, boolean fatal, String description) {
		return false;
	}

	@Override
	public void onReset() {

	}
}
