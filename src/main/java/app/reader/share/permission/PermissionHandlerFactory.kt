/*
 * Creates a PermissionHandler for one screen, with an optional onGranted action. The handler
 * exposes hooks named after the screen's create, start and permission-result steps.
 */
package app.reader.share.permission

import app.ui.base.BaseActivity

/** Makes the handler of a screen's start-up permissions. */
interface PermissionHandlerFactory {

    fun create(activity: BaseActivity, onGranted: (() -> Unit)?): PermissionHandler

    interface PermissionHandler {
        fun onCreate()
        fun onStart()
        fun onRequestPermissionsResult(permissions: Array<String>, results: IntArray, grantedByUser: Boolean, requestCode: Int)
        fun checkSelfPermission(result: Boolean): Boolean
    }
}
