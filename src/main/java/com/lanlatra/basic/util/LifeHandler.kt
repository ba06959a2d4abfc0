package com.lanlatra.basic.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A main-thread handler bound to its owner's lifetime: once the owner is destroyed, its messages
 * are dropped and new ones are not run.
 */
class LifeHandler(owner: LifecycleOwner) : Handler(Looper.getMainLooper()), LifecycleEventObserver {

    /**
     * Lifecycle callbacks and this handler both run on the main thread, so no lock is used.
     */
    private var destroyed = false

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroyed = true
            source.lifecycle.removeObserver(this)
            // A null token removes every pending callback and message of this handler.
            removeCallbacksAndMessages(null)
        }
    }

    override fun dispatchMessage(msg: Message) {
        // Messages posted after destroy are still queued; they are dropped here when they come
        // due.
        if (!destroyed) {
            super.dispatchMessage(msg)
        }
    }
}
