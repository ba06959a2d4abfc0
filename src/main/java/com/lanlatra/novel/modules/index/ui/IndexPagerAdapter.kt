/*
 * Serves the main screen's five pages to a ViewPager2. The fragments are made once, when the
 * adapter is built, in the order bookstore, bookshelf, circle, popularize, me. The public fields
 * let the activity reach each page directly.
 */
package com.lanlatra.novel.modules.index.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanlatra.novel.modules.index.ui.fragment.IndexPopularizeFragment
import com.lanlatra.novel.modules_index.R

/** The main screen's five pages, in the bottom bar's order. */
class IndexPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    val bookstoreFragment = IndexTabFragment.newInstance(R.string.index_bottom_nav_title_bookstore)
    val bookshelfFragment = IndexTabFragment.newInstance(R.string.index_bottom_nav_title_bookshelf)
    val circleFragment = IndexTabFragment.newInstance(R.string.index_bottom_nav_title_circle)
    val popularizeFragment = IndexPopularizeFragment()
    val meFragment = IndexTabFragment.newInstance(R.string.index_bottom_nav_title_my)

    private val pages: List<Fragment> = listOf(bookstoreFragment, bookshelfFragment, circleFragment, popularizeFragment, meFragment)

    override fun getItemCount(): Int = pages.size

    /**
     * Returns the same prebuilt instance for a position on every call instead of a new fragment,
     * so the position must be 0 to 4.
     */
    override fun createFragment(position: Int): Fragment = pages[position]
}
