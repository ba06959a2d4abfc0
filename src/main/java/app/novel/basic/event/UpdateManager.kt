/*
 * One shared instance hands each posted update event to its listeners in the order they
 * registered.
 */
package app.novel.basic.event

import app.novel.basic.event.update.AppUpdateEvent
import app.novel.basic.event.update.AppUpdateListener

/** Hands app-update events to the listeners registered. */
class UpdateManager private constructor() {

    /**
     * Adding a listener twice keeps one entry.
     */
    private val listeners = LinkedHashSet<AppUpdateListener>()

    fun addListener(listener: AppUpdateListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AppUpdateListener) {
        listeners.remove(listener)
    }

    fun post(event: AppUpdateEvent) {
        // Iterates a copy, so a listener may unregister while it handles the event.
        listeners.toList().forEach { it.onUpdate(event) }
    }

    companion object {
        private val instance = UpdateManager()

        fun getInstance(): UpdateManager = instance
    }
}
