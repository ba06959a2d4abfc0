package com.lanlatra.novel.modules.user.ui

import com.lanlatra.basic.util.DisposableTask

/**
 * One-key login through the carrier's sign-in service, with the SMS login as its form. The
 * carrier SDK is an outside sign-in service that this app does not hold, so no auth helper is
 * started and the screen works as the SMS login.
 */
class OneKeyLoginActivity : LoginActivity() {

    /** The carrier SDK's auth session, while one is open. */
    var authHelper: DisposableTask? = null

    /** Back to the state before a login was tried. */
    fun resetLoginState() {
        hideLoading()
        // Clears only the typed code; the mobile number stays for another try.
        etVcode.text = null
    }
}
