/*
 * Lazily creates one shared pool of three threads; any task beyond three waits in the queue until
 * a thread is free.
 */
package com.peldadex.bodyfatscale.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for short tasks that may block while they wait for a result.
 */
public class ThreadManager {
    private static ExecutorService shortPool;

    /**
     * synchronized so that two first callers cannot each create a pool.
     */
    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null) {
            shortPool = Executors.newFixedThreadPool(3);
        }
        return shortPool;
    }
}
