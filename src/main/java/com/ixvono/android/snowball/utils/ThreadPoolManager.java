/*
 * Eagerly created singleton around one cached thread pool, which starts threads as needed and
 * reuses idle ones.
 */
package com.ixvono.android.snowball.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private ThreadPoolManager() {}

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    private ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable runnable) {
        // The Future returned by submit is dropped, so an exception thrown by the runnable stays
        // inside that Future and is not reported.
        executor.submit(runnable);
    }
}
