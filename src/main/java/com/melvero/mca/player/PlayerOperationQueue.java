/*
 * Funnels player operations through one executor shared by every instance, so operations from all
 * queues run one at a time in submission order. Each instance owns a main-looper handler that the
 * worker posts results to, and that handler forwards them to this instance's listener.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Queues player operations on a single-thread pool and delivers their results
 * to the listener on the main thread.
 */
public class PlayerOperationQueue {
	
	static final String TAG = "ah";
	/**
	 * Capacity 2: with one operation running and two waiting, a further submit drops the oldest
	 * waiting one.
	 */
	private static ArrayBlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(2);
	private static ThreadPoolExecutor executor;
	private static RejectedExecutionHandler rejectionHandler = new LoggingRejectionHandler();
	
	private Handler handler;
	DrmCallback listener;
	
	static {
		executor = new PlayerThreadPoolExecutor(TimeUnit.MILLISECONDS, workQueue, rejectionHandler);
		// Lets the single worker thread end after 5000 ms idle; the next submit starts a new one.
		executor.allowCoreThreadTimeOut(true);
	}
       
	public PlayerOperationQueue(DrmCallback listener) {
		this.listener = listener;
		if (this.handler == null){
			this.handler = new OperationHandler(this, Looper.getMainLooper());
		}		
	}
		
	public final void enqueue(Activity activity, PlaybackController controller, OperationType operation, String contentKey, String url) {
		if (executor != null) {
			executor.execute(new PlayerOperationThread(activity, controller, this.handler, operation, contentKey, url));
		}
	}
	
	public final void enqueue(Activity activity, PlaybackController controller, OperationType operation) {
		this.enqueue(activity, controller, operation, null, null);
	}

}
