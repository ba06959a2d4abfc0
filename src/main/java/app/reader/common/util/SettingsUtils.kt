package app.reader.common.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SettingsUtils {
    /** Opens this app's page in the system settings; a negative code asks for no result. */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        // With a non-negative code, onActivityResult hears it when the user returns.
        activity.startActivityForResult(intent, requestCode)
    }
}
