package com.lanlatra.novel.modules.index.bean;

/**
 * A user's reading time in seconds: today's and in all.
 */
public class ReadToTalBean {
    public long readTime;
    /**
     * A long, so a large total in seconds cannot overflow.
     */
    public long totalTime;

    public long getReadTime() {
        return readTime;
    }

    public long getTotalTime() {
        return totalTime;
    }
}
