package com.lanlatra.basic.global

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.observe.DataObservable

/**
 * Observes the app's store for as long as the owner lives; with sticky, the current value is heard
 * at once.
 */
fun <T> observeGlobal(owner: LifecycleOwner, clazz: Class<T>, observer: DataObservable.Observer<T>, sticky: Boolean) {
    // Sticky delivery happens here, before the lifecycle observer is added.
    DataObservable.getInstance().observe(clazz, observer, sticky)
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Both removals happen on destroy, so the store keeps no observer of a destroyed
                // owner.
                source.lifecycle.removeObserver(this)
                DataObservable.getInstance().removeObserver(clazz, observer)
            }
        }
    })
}
