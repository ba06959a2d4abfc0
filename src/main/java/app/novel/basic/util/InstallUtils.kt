package app.novel.basic.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.lanlatra.basic.app.App

object InstallUtils {
    /** Whether the app may ask to install packages. */
    fun isInstallAllowed(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()

    /** Opens the system page where the user lets this app install packages. */
    fun requestInstallPermission() {
        // Started from the application context, hence NEW_TASK; the user's choice is not reported
        // back here.
        val app = App.getContext()
        app.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + app.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
