/*
 * Draws the main screen's bottom tabs from the Builder descriptions collected by addItem; build
 * turns each one into an Item view with equal weight. The selection is an index kept in selected,
 * starting at -1 for none. setSelected restyles every item and notifies the listener, while a
 * click only runs that tab's own listener. Each tab's badge stays hidden until showBadge.
 */
package com.lanlatra.novel.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.novel.basic.mvp.BasePresenter
import com.lanlatra.novel.modules_index.R

/**
 * The main screen's bottom tabs: an icon and a title each, the selected one showing its checked
 * icon, with an optional badge.
 */
class BottomNavBar(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Kept after build so that build can run again, rebuilding every item view from scratch.
     */
    private val builders = ArrayList<Builder>()
    private val items = ArrayList<Item>()
    /**
     * -1 means no tab is selected. build applies this value to the new items, so a selection made
     * before build still shows.
     */
    private var selected = -1
    private var onSelectedChanged: ((Int) -> Unit)? = null

    fun addItem(builder: Builder) {
        builders.add(builder)
    }

    /** Makes the views of the items added. */
    fun build() {
        removeAllViews()
        items.clear()
        builders.forEach { builder ->
            val item = Item(context, builder)
            // A click does not select the tab by itself; the tab's listener has to call
            // setSelected.
            item.root.setOnClickListener { builder.clickListener?.invoke() }
            // Width 0 with weight 1 shares the bar's width equally; for example, five tabs take a
            // fifth each.
            addView(item.root, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            items.add(item)
        }
        items.forEachIndexed { i, item -> item.setChecked(i == selected) }
    }

    fun setOnSelectedChangedListener(listener: (Int) -> Unit) {
        onSelectedChanged = listener
    }

    /** Selects a tab; the listener hears it only when the selection changes. */
    fun setSelected(position: Int) {
        // Repeating the current index returns early, so the listener is not called twice. An
        // out-of-range index leaves every item unchecked but is still stored and reported.
        if (position == selected) return
        selected = position
        items.forEachIndexed { i, item -> item.setChecked(i == position) }
        onSelectedChanged?.invoke(position)
    }

    /** Shows the badge of a tab: the count, or a dot for 0. */
    fun showBadge(position: Int, count: Int) {
        // getOrNull makes an out-of-range position do nothing. A count of 3 shows "3", while 0 or
        // a negative count shows an empty badge.
        items.getOrNull(position)?.badge?.apply {
            text = if (count > 0) count.toString() else ""
            visibility = View.VISIBLE
        }
    }

    fun hideBadge(position: Int) {
        items.getOrNull(position)?.badge?.visibility = View.GONE
    }

    private class Item(context: Context, private val builder: Builder) {
        val root = FrameLayout(context)
        val icon = ImageView(context)
        val title = TextView(context)
        val badge = TextView(context)

        init {
            val column = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(0, 12, 0, 12)
                // The icon size of 64 by 64 and the padding of 12 are in pixels, not dp.
                addView(icon, LayoutParams(64, 64))
                addView(title)
            }
            title.setText(builder.titleRes)
            title.textSize = 11f
            title.gravity = Gravity.CENTER
            badge.setBackgroundColor(Color.RED)
            badge.setTextColor(Color.WHITE)
            badge.textSize = 9f
            badge.minWidth = 16
            badge.minHeight = 16
            badge.visibility = View.GONE
            root.addView(column, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            // Added after the column so the badge draws on top of it, at the top centre.
            root.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        }

        fun setChecked(checked: Boolean) {
            // Sets both the icon and the title colour on each call, so unchecking restores the
            // normal look.
            icon.setImageResource(if (checked) builder.checkedIcon else builder.normalIcon)
            title.setTextColor(title.context.getColor(if (checked) R.color.colorPrimary else R.color.colorTextSecondary))
        }
    }

    /** One tab, made for the presenter of the screen the bar is on. */
    class Builder(val presenter: BasePresenter<*>) {
        @DrawableRes internal var normalIcon = 0
        @DrawableRes internal var checkedIcon = 0
        @StringRes internal var titleRes = 0
        internal var clickListener: (() -> Unit)? = null

        fun setIcons(@DrawableRes normal: Int, @DrawableRes checked: Int) {
            normalIcon = normal
            checkedIcon = checked
        }

        fun setTitle(@StringRes title: Int) {
            titleRes = title
        }

        fun setOnClickListener(listener: () -> Unit) {
            clickListener = listener
        }
    }
}
