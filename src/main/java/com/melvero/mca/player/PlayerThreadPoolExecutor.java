/*
 * Thread pool fixed at one thread, with idle time 5000 in the caller's unit, that accepts only
 * PlayerOperationThread tasks.
 */
package com.melvero.mca.player;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class PlayerThreadPoolExecutor extends ThreadPoolExecutor {
	PlayerThreadPoolExecutor(TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue,
			RejectedExecutionHandler rejectionHandler) {
		super(1, 1, 5000L, timeUnit, blockingQueue, rejectionHandler);
	}

	@Override
	public final void execute(Runnable runnable) {
		// Any other Runnable fails this cast with ClassCastException before it reaches the pool.
		PlayerOperationThread thread = (PlayerOperationThread) runnable;
		String message = "[ThreadPoolExecutor.execute] "
				+ thread.operation + " [" + thread.contentKey + "] "
				+ thread.url;
		super.execute(runnable);
	}
}
