package com.lanlatra.novel.sharebean;

import com.lanlatra.basic.BuildConfig;

/**
 * Which app and which distribution channel this install is.
 */
public class ChannelInfo {
    private static final ChannelInfo INSTANCE = new ChannelInfo();

    public String appId = BuildConfig.APP_PKG_ID;
    /**
     * Every caller shares INSTANCE, so a change to these fields is seen app-wide.
     */
    public String channel = "official";

    public static ChannelInfo getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }
}
