/*
 * Runs tasks on one shared cached thread pool whose threads come from NamedThreadFactory.
 */
package com.lorlaria.video;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutor {

	private static final Executor executor = Executors
			.newCachedThreadPool(new NamedThreadFactory());

	public static Executor getExecutor() {
		return executor;
	}

	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
