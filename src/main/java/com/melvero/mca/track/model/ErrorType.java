package com.melvero.mca.track.model;

public enum ErrorType {
    
	UNKNOWN("UNKNOWN"),
    NETWORK_ERROR("NETWORK_ERROR"),
	
    /**
     * Error from the media player
     */
    ERRORMEDIAPLAYER("ERRORMEDIAPLAYER"),
    
    /**
     * Error from the PlayReady DRM
     */
    ERRORPLAYREADY("ERRORPLAYREADY"),
    
    /**
     * System error
     */
    ERRORSYSTEM("ERRORSYSTEM");
	
	/**
	 * Each code string equals its constant's name, so code and name() give the same text.
	 */
	public final String code;
	
	private ErrorType(String code) {
		this.code = code;
	}

}
