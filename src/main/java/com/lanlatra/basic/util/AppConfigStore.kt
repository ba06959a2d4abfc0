package com.lanlatra.basic.util

import lib.app.common.store.AppStore

/** Keeps the last app configuration as JSON, so the app starts with it. */
class AppConfigStore private constructor() {

    fun save(json: String) = AppStore.instance.putString(KEY, json)

    fun load(): String? = AppStore.instance.getString(KEY)

    companion object {
        // Changing this key loses any configuration saved under the old one.
        private const val KEY = "app_config"
        @JvmStatic
        val instance = AppConfigStore()
    }
}
