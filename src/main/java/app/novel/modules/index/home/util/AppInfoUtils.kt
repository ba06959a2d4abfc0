package app.novel.modules.index.home.util

import android.content.Context

object AppInfoUtils {
    /**
     * Empty when the package declares no version name.
     */
    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
