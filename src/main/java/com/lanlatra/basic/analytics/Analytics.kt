package com.lanlatra.basic.analytics

import com.lanlatra.basic.app.App
import com.tendcloud.tenddata.TCAgent

/** Reports the app's events to the analytics service. */
class Analytics private constructor() {

    /**
     * Uses the application context, so App.onCreate must have run first.
     */
    fun track(event: String, label: String) = TCAgent.onEvent(App.getContext(), event, label)

    companion object {
        private val instance = Analytics()

        fun instance(): Analytics = instance
    }
}
