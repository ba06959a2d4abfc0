package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Holds a page's content and switches it with a loading or an error state.
 */
class StatusLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val loadingView = ProgressBar(context)
    private val errorView = TextView(context)

    fun showLoading() = show(loadingView)

    /** Shows the error state; params, when given, is the text shown. */
    fun showError(params: Any?) {
        // A null params shows the default text.
        errorView.text = params?.toString() ?: "加载失败"
        show(errorView)
    }

    fun showContent() = show(null)

    /**
     * A null state shows the content. The loading and error views are attached only while shown.
     * Every other child is content and is made INVISIBLE, not GONE, so the layout keeps its size.
     */
    private fun show(state: View?) {
        for (view in listOf(loadingView, errorView)) {
            // The parent checks keep addView from being called on a view that is already attached.
            if (view == state && view.parent == null) {
                addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            } else if (view != state && view.parent != null) {
                removeView(view)
            }
        }
        for (i in 0 until childCount) {
            getChildAt(i).let { if (it != loadingView && it != errorView) it.visibility = if (state == null) VISIBLE else INVISIBLE }
        }
    }
}
