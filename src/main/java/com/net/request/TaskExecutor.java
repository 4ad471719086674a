package com.net.request;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	static ArrayBlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
			15);
	static AbstractExecutorService executor = new ThreadPoolExecutor(10, 20,
			15L, TimeUnit.SECONDS, workQueue,
			new ThreadPoolExecutor.DiscardOldestPolicy());

	private static TaskExecutor instance = null;

	public static TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

}
