package com.melvero.mca.player;

import java.util.concurrent.ThreadPoolExecutor;

final class LoggingRejectionHandler extends ThreadPoolExecutor.DiscardOldestPolicy {
	// The rejected operation is dropped without retrying
	@Override
	public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor)
    {
        // The cast means only PlayerOperationThread instances can be submitted. The parent's
        // discard-oldest behaviour is not invoked.
        PlayerOperationThread thread = (PlayerOperationThread)runnable;
        String message = "[RejectedExecutionHandler] thread initially rejected to be run when the pool is idle! " + 
        	thread.operation + " [" + thread.contentUrl + "] " + thread.subtitleUrl;
    }
}
