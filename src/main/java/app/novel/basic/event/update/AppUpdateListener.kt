/*
 * Receives each update event that UpdateManager posts.
 */
package app.novel.basic.event.update

interface AppUpdateListener {
    fun onUpdate(event: AppUpdateEvent?)
}
