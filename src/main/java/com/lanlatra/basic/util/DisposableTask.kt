package com.lanlatra.basic.util

/** Work under way that can be given up. */
fun interface DisposableTask {
    /**
     * Implementations decide what a second call does.
     */
    fun dispose()
}
