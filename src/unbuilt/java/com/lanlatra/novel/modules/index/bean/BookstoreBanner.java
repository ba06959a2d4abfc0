/*
 * Bookstore banner entry read from JSON. It supplies its picture URL as the banner image source
 * and lazily parses its jump URL, itself a JSON string, into a type and content pair.
 */
package com.lanlatra.novel.modules.index.bean;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import lib.common.basic.data.BannerSource;
import lib.common.basic.data.GsonHolder;

/**
 * 书城banner数据
 */

public class BookstoreBanner implements BannerSource {
    public Long id;
    public String name;
    public String pictureUrl;
    public int type;
    public String jumpUrl;
    public int status;

    /**
     * Transient, so Gson skips it; it only caches the parsed jumpUrl.
     */
    public transient BannerPath bannerPath;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BookstoreBanner.class != obj.getClass()) {
            return false;
        }
        BookstoreBanner banner = (BookstoreBanner) obj;
        // Only id, pictureUrl and jumpUrl decide equality, so equal banners may differ in name,
        // type or status.
        return ObjectsCompat.equals(id, banner.id) &&
                ObjectsCompat.equals(pictureUrl, banner.pictureUrl) &&
                ObjectsCompat.equals(jumpUrl, banner.jumpUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the fields that equals compares.
        return ObjectsCompat.hash(id, pictureUrl, jumpUrl);
    }

    public BannerPath getBannerPath() {
        // A null parse result is not cached, so parsing runs again on the next call.
        if (bannerPath == null) {
            bannerPath = GsonHolder.getGson().fromJson(jumpUrl, BannerPath.class);
        }
        return bannerPath;
    }

    @Override
    public Object getSource() {
        return pictureUrl;
    }

    public int getType() {
        return type;
    }

    public static class BannerPath {
        public String type;
        public String content;

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
