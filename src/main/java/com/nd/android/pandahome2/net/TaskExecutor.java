/*
 * Queues submitted tasks on one static worker thread, so they run one at a time in the order they
 * were submitted.
 */
package com.nd.android.pandahome2.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 异步任务调度，单线程池
 *
 */
public class TaskExecutor {
	
	private static ExecutorService executor = Executors.newFixedThreadPool(1);
	
	/**
	 * 异步调用
	 * @param command 派发的调用任务
	 */
	public static void execute(Runnable command){
		executor.execute(command);
	}
	
}
