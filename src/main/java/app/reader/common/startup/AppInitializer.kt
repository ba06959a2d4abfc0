package app.reader.common.startup

import app.analytics.AnalyticsHelper
import app.novel.basic.event.UpdateManager
import app.novel.basic.event.update.AppUpdateEvent
import com.lanlatra.basic.app.App

/**
 * Starts what waits for the start-up permissions, once: it unblocks the app, starts analytics and
 * asks for the version check.
 */
object AppInitializer {
    fun init() {
        val app = App.getInstance()
        // The flag lives on the App, so the check holds across screens for the process's life.
        if (app.initialized) return
        app.initialized = true
        AnalyticsHelper.initAnalytics()
        UpdateManager.getInstance().post(AppUpdateEvent())
    }
}
