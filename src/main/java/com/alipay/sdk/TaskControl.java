/*
 * Lifecycle contract with start, stop and release operations for a task.
 */
package com.alipay.sdk;

public interface TaskControl {
    void start();

    void stop();

    void release();
}
