/*
 * One-key login extensions; failed() resets login state, disposes the auth helper and closes the
 * activity.
 */
package app.user.login.ui

import com.lanlatra.novel.modules.user.ui.OneKeyLoginActivity

//<editor-fold desc="一键登录">
fun OneKeyLoginActivity.initOneKeySdk(secretInfo: String) {
}

fun OneKeyLoginActivity.failed() {
    resetLoginState()
    authHelper?.dispose()
    finish()
}
//</editor-fold>
