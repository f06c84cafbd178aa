package com.melvero.mca.player;

import android.util.Log;

import java.util.concurrent.ThreadPoolExecutor;

final class LoggingRejectionHandler extends ThreadPoolExecutor.DiscardOldestPolicy {
	// The oldest waiting operation is dropped and the rejected one queued in its place
	@Override
	public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor)
    {
        // The cast means only PlayerOperationThread instances can be submitted.
        PlayerOperationThread thread = (PlayerOperationThread)runnable;
        String message = "[RejectedExecutionHandler] thread initially rejected to be run when the pool is idle! " + 
        	thread.operation + " [" + thread.contentKey + "] " + thread.url;
        Log.w(PlayerOperationQueue.TAG, message);
        super.rejectedExecution(runnable, executor);
    }
}
