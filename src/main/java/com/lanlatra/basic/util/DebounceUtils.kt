package com.lanlatra.basic.util

import android.view.View

object DebounceUtils {
    /**
     * One second: taps within 1000 ms of the first are not taken.
     */
    private const val WINDOW_MS = 1000L

    /** Marks a view as just clicked: it takes no click until the window has passed. */
    fun mark(view: View) {
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, WINDOW_MS)
    }
}
