/*
 * Plain stand-in for the Alibaba HA SDK (com.alibaba.ha), which no registry serves: the error
 * being reported, as ErrorCallback.onError sees it.
 */
package com.alibaba.ha.protocol.crash;

public class ErrorInfo {
    private final Throwable throwable;
    private final Thread thread;
    private final boolean crash;

    public ErrorInfo(Throwable throwable, Thread thread, boolean crash) {
        this.throwable = throwable;
        this.thread = thread;
        this.crash = crash;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Thread getThread() {
        return thread;
    }

    /** True for an uncaught exception, false for a reported custom error. */
    public boolean isCrash() {
        return crash;
    }
}
