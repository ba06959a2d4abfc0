package com.lanlatra.basic.util

import android.text.Editable
import android.text.TextWatcher

/** A text watcher that does nothing; override the callbacks needed. */
open class SimpleTextWatcher : TextWatcher {
    /**
     * Kotlin overrides stay open, so a subclass can replace any of the three.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
}
