/*
 * Stores the time an ad was last read, as epoch milliseconds under one preference key. It reads
 * that time back as a formatted date or as elapsed seconds. With nothing stored the value is 0, so
 * elapsedSeconds returns seconds since the epoch.
 */
package app.ad.readtime

import common.core.app.AppPreferences
import common.core.app.util.DateFormatter
import java.util.Date

class AdReadRecord {
    companion object {
        private const val KEY_READ_AD = "NEW-USE_READ_AD"

        fun formatReadTime(): String =
            DateFormatter.format(Date(AppPreferences.instance().prefs().getLong(KEY_READ_AD, 0L)))

        fun elapsedSeconds(): Long =
            (System.currentTimeMillis() - AppPreferences.instance().prefs().getLong(KEY_READ_AD, 0L)) / 1000

        fun markRead() {
            AppPreferences.instance().editor().putLong(KEY_READ_AD, System.currentTimeMillis()).apply()
        }

        fun markReadAt(timeMillis: Long) =
            AppPreferences.instance().editor().putLong(KEY_READ_AD, timeMillis).apply()

        fun clearSession() {}

        fun flushSession() {}
    }
}
