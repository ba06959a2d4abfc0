package com.lanlatra.basic.util

import java.net.URLEncoder

/** URL-encodes the text as UTF-8. */
fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")

/**
 * Not synchronized, so touch the value from one thread only.
 */
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
