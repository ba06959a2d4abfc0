package index.home

import com.lanlatra.basic.app.App

/** The app is blocked until its start-up permissions are resolved (AppInitializer). */
object AppStatus {
    /**
     * Read on each call, so this turns false once initialization finishes.
     */
    fun isBlocked(): Boolean = !App.getInstance().initialized
}
