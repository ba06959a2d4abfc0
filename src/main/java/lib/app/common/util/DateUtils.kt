/*
 * Formats epoch milliseconds as text in the given pattern, using the device's default locale and
 * time zone.
 */
package lib.app.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    fun format(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}
