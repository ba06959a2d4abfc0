/*
 * Declares the book store operations as one contract. List queries hand back a nullable list and a
 * Boolean through a callback rather than a return value. Search, shelf, chapter, note and
 * read-report calls return nothing. Book ids are Int in most calls but Long when adding to the
 * shelf and reporting reads.
 */
package app.novel.booklist

import com.lanlatra.novel.sharebean.IndexBookStoreHeatTag
import com.lanlatra.novel.sharebean.SimpleNovelBean

interface BookStoreApi {
    /**
     * Unlike the other list loaders, it takes no page argument, so the tags arrive in a single
     * callback.
     */
    fun loadHeatTags(callback: (List<IndexBookStoreHeatTag>?, Boolean) -> Unit)

    /** 获取排行榜书籍列表 */
    fun loadRankBookList(
        rankId: Int,
        page: Int,
        callback: (List<SimpleNovelBean>?, Boolean) -> Unit
    )


    /**
     * 根据标签id获取书籍列表
     */
    fun getBookListFromTagId(
        tagId: Int,
        page: Int,
        callback: ((List<SimpleNovelBean>?, Boolean) -> Unit)? = null
    )

    /**
     * 根据作者id获取作者书籍列表
     */
    fun getBookListFromAuthor(
        authorId: Int,
        page: Int,
        callback: (List<SimpleNovelBean>?, Boolean) -> Unit
    )

    /** 搜索小说 */
    fun searchBooks(keyword: String)

    fun addBookToShelf(title: String, bookId: Long)

    /**
     * Takes an Int id, unlike addBookToShelf's Long, so a caller holding a Long id must convert
     * it.
     */
    fun removeBookFromShelf(bookId: Int)

    fun clearAll()

    fun setBookStatus(status: Int)

    /** 加载书籍章节列表 */
    fun loadBookChapters(bookId: Int, order: String, page: Int, size: Int)

    /** 点击书籍目录保存 */
    fun saveReadPosition(bookId: Int, chapter: Int)

    /** 修改备注 */
    fun updateBookNote(note: String, status: Int)

    /**
     * 阅读事件上报
     */
    fun reportBookRead(bookId: Long, catalogId: Int?, source: String, finish: Boolean)
}
