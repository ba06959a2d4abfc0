/*
 * Public fields hold a tag's id, name and two picture strings; only id and name have getters.
 */
package com.lanlatra.novel.modules.bookstore.bean;

/**
 * 热门标签
 */
public class IndexBookStoreHeatTag {
    public int id;
    public String name;
    public String coverPicture;
    public String titlePicture;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
