/*
 * Runs a storage-permission flow for a BaseActivity from its lifecycle callbacks, with a factory
 * that hands out one requester per call. onCreate and later onStart calls ask the activity to
 * request a permission set chosen by the PermissionsConfig flag, then check the storage
 * permission. onRequestPermissionsResult handles request codes 1000 and 1001. It either shows a
 * blocking settings dialog or goes through onPermissionsResolved, which runs onGranted when
 * allowed and then AppInitializer.init. The companion flag permissionRequested is shared by all
 * requesters for the life of the process.
 */
package app.index.permission

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import app.ui.base.BaseActivity
import app.reader.common.dialog.CommonDialog
import app.ui.observe.DataObservable
import app.reader.common.startup.AppInitializer
import app.ui.util.PermissionUtils
import lib.app.common.util.ResourceUtils
import app.reader.common.util.SettingsUtils
import app.ui.util.NightModeUtils
import app.reader.share.permission.PermissionHandlerFactory
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.PermissionsConfig
import com.lanlatra.simple_skin_lib.R as SkinR
import com.lanlatra.basic.app.App

/**
 * Each create call builds a new requester, so the companion flag is the only state they share.
 */
class PermissionRequesterFactory : PermissionHandlerFactory {
    override fun create(
        activity: BaseActivity,
        onGranted: (() -> Unit)?
    ): PermissionHandlerFactory.PermissionHandler {
        return PermissionRequester(activity, onGranted)
    }

    class PermissionRequester(
        private val activity: BaseActivity,
        private val onGranted: (() -> Unit)?
    ) : PermissionHandlerFactory.PermissionHandler {

        /**
         * Held so a repeated denial reuses the same dialog instead of stacking a new one; it is
         * cleared once a request is no longer started or the permission is granted.
         */
        private var dialog: Dialog? = null
        /**
         * onCreate has already made the request, so the onStart that follows it would only repeat
         * it.
         */
        private var firstStart = true
        /**
         * Keeps onStart inert until onCreate has completed.
         */
        private var created = false
        /**
         * True while a code 1001 request is outstanding, so hasStoragePermission does not start a
         * second one before the answer arrives.
         */
        private var permissionRequestPending = false

        /**
         * False when no PermissionsConfig is published or it is disabled; it chooses between
         * requiredPermissions and the empty set, and between the config and default storage lists.
         */
        val isStorageConfigEnabled: Boolean
            get() = DataObservable.getInstance().get(PermissionsConfig::class.java)?.isEnabled() == true

        /**
         * Returns the inverse of whether the activity started a request, so true means nothing is
         * pending; in that case any open dialog is dismissed and dropped.
         */
        private fun requestPermissions(): Boolean {
            val permissions = if (isStorageConfigEnabled) requiredPermissions else noPermissions
            val requested = activity.requestPermissions(permissions)
            if (!requested) {
                dialog?.dismiss()
                dialog = null
            }
            return !requested
        }

        /**
         * True comes only from a code 1001 answer and runs onGranted whatever the user chose;
         * otherwise the storage check decides, and that check may itself start a 1001 request.
         * Initialization runs in both cases.
         */
        fun onPermissionsResolved(requestPermissions: Boolean) {
            if (requestPermissions || hasStoragePermission()) {
                onGranted?.invoke()
            }
            AppInitializer.init()
        }

        /**
         * Returns true if already granted, or if an earlier 1001 request was answered in this
         * process, without checking that answer again. Otherwise it may start a 1001 request and
         * returns false, marking it pending only when the activity reports that it issued one.
         */
        fun hasStoragePermission(): Boolean {
            val permissions = if (isStorageConfigEnabled) configStoragePermissions else storagePermissions
            if (PermissionUtils.hasPermissions(activity, permissions)) {
                return true
            }

            if (!permissionRequestPending) {
                if (permissionRequested) {
                    return true
                }
                if (activity.requestPermissionsIfNeeded(permissions, 1001)) {
                    permissionRequestPending = true
                }
            }

            return false
        }

        /**
         * A new dialog is themed for night or day mode; it cannot be cancelled, so the user must
         * either open app settings or close the activity. takeIf skips show when the reused dialog
         * is already visible.
         */
        fun showPermissionDialog(activity: Activity) {
            val permissionDialog = dialog ?: CommonDialog(
                activity,
                if (NightModeUtils.isNightMode(App.getContext())) {
                    SkinR.style.AppTheme_Dialog_Night
                } else {
                    SkinR.style.AppTheme_Dialog
                }
            ).apply {
                setMessage(ResourceUtils.getString(activity, R.string.warning))
                setConfirmText(ResourceUtils.getString(activity, R.string.go_setting))
                setCancelText(ResourceUtils.getString(activity, R.string.close_app))
                setOnConfirmClickListener(View.OnClickListener {
                    SettingsUtils.openAppSettings(activity, -1)
                })
                setOnCancelClickListener(View.OnClickListener {
                    dismiss()
                    activity.finish()
                })
                setCancelable(false)
                setTitle("\u60a8\u5fc5\u987b\u540c\u610f\u672c\u7a0b\u5e8f\u8fd0\u884c\u6240\u5fc5\u987b\u7684\u6743\u9650,\u5426\u5219\u4e0d\u80fd\u6b63\u5e38\u4f7f\u7528\u672c\u7a0b\u5e8f!")
            }

            dialog = permissionDialog
            permissionDialog.takeIf { !it.isShowing }?.show()
        }

        override fun onCreate() {
            // The storage check runs only when no request was started, so two system prompts are
            // not raised together.
            val nothingPending = requestPermissions()
            if (nothingPending && hasStoragePermission()) {
                onPermissionsResolved(false)
            }
            created = true
        }

        override fun onStart() {
            if (!created) {
                return
            }
            // The first start right after onCreate is skipped
            if (!firstStart && requestPermissions() && hasStoragePermission()) {
                onPermissionsResolved(false)
            }
            firstStart = false
        }

        override fun onRequestPermissionsResult(
            permissions: Array<String>,
            results: IntArray,
            grantedByUser: Boolean,
            requestCode: Int
        ) {
            // Code 1000: a denial shows the blocking dialog, and a grant resolves the flow and
            // closes any dialog.
            if (requestCode == 1000) {
                if (!grantedByUser) {
                    showPermissionDialog(activity)
                } else {
                    onPermissionsResolved(false)
                    dialog?.dismiss()
                    dialog = null
                }
                return
            }
            // Any answer to 1001, granted or not, clears pending, marks the request as made for
            // every requester and resolves with onGranted.
            if (requestCode == 1001) {
                permissionRequestPending = false
                permissionRequested = true
                onPermissionsResolved(true)
            }
        }

        /**
         * With the config disabled the empty set is checked; whenever the required set is missing,
         * the blocking dialog is shown and false is returned.
         */
        override fun checkSelfPermission(result: Boolean): Boolean {
            val permissions = if (isStorageConfigEnabled) requiredPermissions else noPermissions
            if (PermissionUtils.hasPermissions(activity, permissions)) {
                return true
            }
            showPermissionDialog(activity)
            return false
        }

        companion object {
            /**
             * The three lists hold the same single permission but are chosen on different paths.
             */
            private val requiredPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            private val configStoragePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            /**
             * Used when the config is disabled, so the request and the check ask for nothing.
             */
            private val noPermissions = emptyArray<String>()

            // Set once the storage permission request (code 1001) has been answered
            private var permissionRequested = false
        }
    }
}
