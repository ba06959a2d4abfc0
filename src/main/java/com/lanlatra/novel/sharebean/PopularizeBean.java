package com.lanlatra.novel.sharebean;

/**
 * The user's invite code, how many people it brought, and the ad-free award it earned: until
 * awardTime in seconds, -1 for good, 0 for none.
 */
public class PopularizeBean {
    public String inviteCode;
    public int popularizeCount;
    /**
     * Seconds. -1 means for good and 0 means none, so only a positive value is compared with the
     * time.
     */
    public long awardTime;

    public String getInviteCode() {
        return inviteCode;
    }

    public int getPopularizeCount() {
        return popularizeCount;
    }

    public long getAwardTime() {
        return awardTime;
    }
}
