/*
 * Creates threads named from a shared counter, so successive threads are numbered 1, 2, 3 in
 * creation order.
 */
package com.EVTALIA.banner;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads named "AsyncTask #n".
 * 
 */
class TaskThreadFactory implements ThreadFactory {

    private final AtomicInteger counter = new AtomicInteger(1);	//线程计数器，起始为1

    @Override
    public Thread newThread(Runnable runnable) {
    	
        // getAndIncrement is atomic, so concurrent calls never get the same number.
        String threadName = "AsyncTask #" + counter.getAndIncrement();
        return new Thread(runnable, threadName);								//创建一个Thread
    }
}
