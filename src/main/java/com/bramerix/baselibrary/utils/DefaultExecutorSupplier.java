/*
 * A process-wide singleton, created eagerly, that hands out three executors: a two-thread pool, a
 * single thread that runs its tasks one at a time in submission order, and one that posts to the
 * main looper.
 */
package com.bramerix.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors for background work (network and database) and for the main thread.
 */
public class DefaultExecutorSupplier {

    private static final DefaultExecutorSupplier instance = new DefaultExecutorSupplier();

    /**
     * At most two tasks run at once and further ones wait in the pool's unbounded queue, so
     * UpdateManager's download can wait behind other work.
     */
    private final ExecutorService backgroundTasks = Executors.newFixedThreadPool(2);

    private final ExecutorService lightWeightBackgroundTasks = Executors.newSingleThreadExecutor();

    /**
     * Runs each task on the main thread later, never inline, even when it is called from the main
     * thread.
     */
    private final Executor mainThreadTasks = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    public static DefaultExecutorSupplier getInstance() {
        return instance;
    }

    public Executor forBackgroundTasks() {
        return backgroundTasks;
    }

    public Executor forLightWeightBackgroundTasks() {
        return lightWeightBackgroundTasks;
    }

    public Executor forMainThreadTasks() {
        return mainThreadTasks;
    }
}
