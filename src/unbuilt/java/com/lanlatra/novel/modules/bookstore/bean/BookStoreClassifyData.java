/*
 * Groups the bookstore classification payload: heat tags, category tags and ranking menus, each a
 * list with a getter and a setter.
 */
package com.lanlatra.novel.modules.bookstore.bean;

import java.util.List;

public class BookStoreClassifyData {
    public List<HeatTag> bookTags;
    public List<CategoryTag> categoryTags;
    public List<BookStoreClassifyMenu> rankingMenus;

    public List<HeatTag> getBookTags() {
        return bookTags;
    }

    public List<CategoryTag> getCategoryTags() {
        return categoryTags;
    }

    public List<BookStoreClassifyMenu> getRankingMenus() {
        return rankingMenus;
    }

    public void setBookTags(List<HeatTag> bookTags) {
        this.bookTags = bookTags;
    }

    public void setCategoryTags(List<CategoryTag> categoryTags) {
        this.categoryTags = categoryTags;
    }

    public void setRankingMenus(List<BookStoreClassifyMenu> rankingMenus) {
        this.rankingMenus = rankingMenus;
    }

    /**
     * Returns true whatever the lists hold, even when all three are null.
     */
    public boolean isValid() {
        return true;
    }
}
