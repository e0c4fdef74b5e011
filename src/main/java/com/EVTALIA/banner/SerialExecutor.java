/*
 * Queues submitted tasks and hands them to BannerLoader.poolExecutor one at a time in arrival
 * order, wrapping each in a QueuedRunnable tied to this executor; a task is started only while
 * none is active.
 */
package com.EVTALIA.banner;

import java.util.concurrent.Executor;

/**
 * Runs the submitted tasks one at a time, in order (FIFO).
 * 
 */
class SerialExecutor implements Executor {
    final RingDeque tasks = new RingDeque();
    Runnable active;

    protected void runNext() {
        synchronized (this) {
            if ((active = (Runnable) tasks.poll()) != null) {
                BannerLoader.poolExecutor.execute(active);
            }
        }
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (this) {
            tasks.offer(new QueuedRunnable(this, runnable));
            if (active == null) {
                runNext();
            }
        }
    }
}
