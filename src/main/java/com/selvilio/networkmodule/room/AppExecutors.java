package com.selvilio.networkmodule.room;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors the models hand their database writes to. diskIO runs one task at a time in the order
 * given, so writes queued one after another (a delete, then the adds that replace it) reach the
 * database in that order.
 */
public class AppExecutors {

    private final Executor mDiskIO;

    public AppExecutors() {
        // One thread keeps queued writes in queue order; a pool with more threads could run a
        // later add before an earlier delete.
        this.mDiskIO = Executors.newSingleThreadExecutor();
    }

    public Executor diskIO() {
        return mDiskIO;
    }
}
