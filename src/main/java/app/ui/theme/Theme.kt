package app.ui.theme

import lib.app.common.store.AppStore

/**
 * The app's chosen theme, kept in the settings; a context's own night mode may differ until it is
 * recreated.
 */
class Theme private constructor() {

    /**
     * Read from the store on each call, so a change shows at once.
     */
    fun isNightMode(): Boolean = AppStore.instance.getBoolean(KEY_NIGHT_MODE)

    companion object {
        private const val KEY_NIGHT_MODE = "theme_night_mode"
        private val instance = Theme()

        fun getInstance(): Theme = instance
    }
}
