package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text button that shows it is busy: disabled, with "…" after its text, until stopped. */
class LoadingTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var idleText: CharSequence? = null

    fun startLoading() {
        // Already loading: this returns, so the ellipsis is never added twice.
        if (idleText != null) return
        idleText = text
        text = "$text…"
        isEnabled = false
    }

    fun stopLoading() {
        // Called while not loading, this keeps the text but still enables the view.
        idleText?.let { text = it }
        idleText = null
        isEnabled = true
    }
}
