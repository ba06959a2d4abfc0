/*
 * Checks permissions either by name or by a request's result codes.
 */
package app.ui.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    /**
     * An empty permissions array gives true, and isAllGranted does the same for an empty result
     * array.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun isAllGranted(grantResults: IntArray): Boolean =
        grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
