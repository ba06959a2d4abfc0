/*
 * Wraps an invite time that Gson converts with TimeTypeAdapter, and normalises it for callers.
 */
package com.lanlatra.novel.modules.index.bean;

import com.google.gson.annotations.JsonAdapter;
import com.lanlatra.basic.gson.TimeTypeAdapter;

public class FreeAdTime {

    @JsonAdapter(TimeTypeAdapter.class)
    public Long inviteTime;

    /**
     * 获取有效的邀请时间
     * 获取不到邀请时间返回 0
     * 被邀请时间无效返回 - 1
     */
    public long getValidInviteTime() {
        if (inviteTime == null) {
            return 0;
        }
        // For example, 0 or -5 yields -1, and 1500 yields 1500.
        return inviteTime <= 0 ? -1 : inviteTime;
    }
}
