package com.EVTALIA.banner;

/**
 * 运行一个任务，结束后让执行器运行下一个
 */
class QueuedRunnable implements Runnable {
	final SerialExecutor executor;
	final Runnable runnable;

	QueuedRunnable(SerialExecutor executor, Runnable runnable) {
		this.executor = executor;
		this.runnable = runnable;
	}

	@Override
	public void run() {
		try {
			runnable.run();
		} finally {
			executor.runNext();
		}
	}
}
