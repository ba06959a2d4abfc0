package app.ui.util

import android.content.Context
import android.content.res.Configuration

/**
 * Can differ from Theme's setting until the context is recreated.
 */
object NightModeUtils {
    /** Whether the context's configuration is in night mode. */
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
}
