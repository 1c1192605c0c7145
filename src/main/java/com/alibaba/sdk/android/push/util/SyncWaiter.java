/*
 * Lets one thread block for a bounded time until another thread calls signal, using a single lock
 * and condition shared by both methods. A signal sent while no thread is waiting is not
 * remembered, so the waiter must already be inside waitFor for the signal to cut the wait short.
 */
package com.alibaba.sdk.android.push.util;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 基于条件变量的等待与唤醒工具
 */
public class SyncWaiter {
    public static final AmsLogger LOG = AmsLogger.getLogger("MPS:SyncTool");
    public Lock lock = new ReentrantLock();
    public Condition condition = lock.newCondition();

    public void signal() {
        lock.lock();
        try {
            condition.signal();
        } finally {
            lock.unlock();
        }
    }

    public void waitFor(int timeSeconds) {
        lock.lock();
        try {
            // Returns on signal, timeout or interruption; the result is discarded, so callers
            // cannot tell which occurred.
            condition.await(timeSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LOG.e("await error:", e);
        } finally {
            lock.unlock();
        }
    }
}
