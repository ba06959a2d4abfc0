package com.lanlatra.novel.sharebean;

/**
 * The reader's time on this device, in milliseconds.
 */
public class ReaderInfo {
    /**
     * The times below belong to this device, not to the account.
     */
    public String deviceId;
    /** All reading time. */
    public long totalTime;
    /** Reading time counted so far. */
    public long dateline;
}
