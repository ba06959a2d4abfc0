package com.lanlatra.novel.modules.index.bean;

/**
 * The latest version for this app: updateType 0 none, 1 optional, 2 forced; url is the apk.
 */
public class UpdateBean {
    /**
     * A value never set stays 0, which means no update.
     */
    public int updateType;
    public String version;
    public String url;
    public String content;

    public int getUpdateType() {
        return updateType;
    }

    public String getUrl() {
        return url;
    }
}
