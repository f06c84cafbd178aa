package com.melvero.mca.go.detail;

/**
 * Stored per episode id in adapter.actions by EpisodeActionCallback and PlaybackChoiceCallback.
 */
public enum EpisodeAction {
	
	PLAY_VOD,
	
	PLAY_IN_CC,
	
	RENT,
	
	EXTERNAL_CATCHUP,
	
	SUBSCRIPTION,
	
	BLOCK_TVOD

}
