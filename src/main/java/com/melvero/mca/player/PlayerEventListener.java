/*
 * Pause, prepare, release and resume notifications that PlayerController inherits.
 */
package com.melvero.mca.player;

public interface PlayerEventListener {	
	void onPaused();
	void onPrepared();
	void onRelease();
	void onResumed();
}
