/*
 * Thread factory that gives every thread it creates the same fixed name, so pool threads show up
 * under one label.
 */
package com.ixvono.android.snowball.utils;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final String threadName;
    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, threadName);
    }
}
