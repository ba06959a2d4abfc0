/*
 * Small unit tests for shared pieces: CacheKey's equality, hash and text form, a Gson round trip
 * through JsonResolver, SquareRelativeLayout's measuring, and MyProgress's percentage text.
 * Robolectric supplies the application context the views need.
 */
package core

import android.view.View
import org.robolectric.RuntimeEnvironment
import app.cache.key.CacheKey
import app.json.JsonResolver
import com.lanlatra.novel.modules.bookstore.widget.SquareRelativeLayout
import com.lanlatra.novel.modules.index.widget.MyProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CorePiecesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun cacheKeyComparesNameAndVersion() {
        // of and the constructor build equal keys, both name and version take part in equality,
        // and a null name is allowed.
        assertEquals(CacheKey.of("user", 3), CacheKey("user", 3))
        assertNotEquals(CacheKey.of("user", 3), CacheKey.of("user", 4))
        assertNotEquals(CacheKey.of("user", 3), CacheKey.of("book", 3))
        assertEquals(CacheKey.of(null, 1), CacheKey.of(null, 1))
        assertNotEquals(CacheKey.of(null, 1), CacheKey.of("user", 1))
        val key = CacheKey.of("user", 3)
        val hash = key.hashCode()
        // hashCache holds the value once hashCode has run, and repeated calls and equal keys give
        // the same hash.
        assertEquals(hash, key.hashCache)
        assertEquals(hash, key.hashCode())
        assertEquals(CacheKey.of("user", 3).hashCode(), hash)
        // The version comes first, then a colon, then the name, so version 3 and name "user" give
        // "3:user".
        assertEquals("3:user", key.toString())
    }

    /**
     * Defaulting every parameter gives Kotlin a no-argument constructor as well.
     */
    class Book(var name: String? = null, var pages: Int = 0)

    @Test
    fun jsonResolverRoundTripsThroughGson() {
        val resolver = JsonResolver.getInstance()
        /**
         * A non-ASCII name checks that the text comes back unchanged.
         */
        val json = resolver.toJson(Book("三体", 302))
        val back = resolver.fromJson(json, Book::class.java)
        assertEquals("三体", back.name)
        assertEquals(302, back.pages)
    }

    @Test
    fun squareLayoutGivesItsChildrenTheWidthAsHeight() {
        val layout = SquareRelativeLayout(context, null)
        val child = View(context)
        // -1 is MATCH_PARENT, so the child asks for all the room in both directions.
        layout.addView(child, android.widget.RelativeLayout.LayoutParams(-1, -1))
        // The width is exactly 300 and the height at most 800. A child of 300 by 300 shows that
        // the layout used the width as the height instead of the 800 allowed.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        assertEquals(300, child.measuredWidth)
        assertEquals(300, child.measuredHeight)
    }

    @Test
    fun progressTextFollowsProgressAgainstMax() {
        val progress = MyProgress(context, null)
        progress.max = 200
        progress.progress = 50
        // 50 of a max of 200 is 25%, and 200 of 200 is 100%.
        assertEquals("25%", progress.text)
        progress.progress = 200
        assertEquals("100%", progress.text)
    }
}
