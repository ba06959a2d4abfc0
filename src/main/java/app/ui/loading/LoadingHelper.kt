package app.ui.loading

import android.app.Activity
import android.content.ComponentCallbacks2
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ui.util.StatusBarUtils

/**
 * Shows a loading state over a screen's content view. The overlay takes the touches meant for the
 * content below while it shows. Unless the screen is fullscreen, it starts below the status bar.
 *
 * @param loadingView the view shown while loading; null shows a progress spinner
 */
class LoadingHelper(
    private val activity: Activity,
    private val loadingView: View?,
    private val contentView: () -> ViewGroup,
    private val fullscreen: () -> Boolean
) {
    private var overlay: FrameLayout? = null

    /**
     * Showing means the overlay is attached; a cached but detached overlay is not showing.
     */
    val isShowing: Boolean get() = overlay?.parent != null

    fun showLoading(params: Any?) {
        if (isShowing) return
        val layer = overlay ?: FrameLayout(activity).apply {
            // Clickable so touches stop here instead of reaching the content below.
            isClickable = true
            addView(loadingView ?: ProgressBar(activity), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }.also { overlay = it }
        // The margin is recomputed on each show, so a change of fullscreen takes effect next time.
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (!fullscreen()) {
            lp.topMargin = StatusBarUtils.getStatusBarHeight(activity)
        }
        // contentView is read on each show, so the overlay goes into whatever view it returns now.
        contentView().addView(layer, lp)
    }

    fun hideLoading() {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /** Drops the cached overlay under memory pressure when it is not showing. */
    fun onTrimMemory(level: Int) {
        // Only the reference is dropped; the next showLoading builds a new overlay.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && !isShowing) {
            overlay = null
        }
    }
}
