package app.ui.util

import android.view.View

object ViewAnimUtils {
    /** Fades the window's content back in after a theme switch. */
    fun playSwitchAnimation(decorView: View) {
        // Animates to full alpha only, so nothing shows unless alpha was lowered first.
        decorView.findViewById<View>(android.R.id.content)?.animate()?.alpha(1f)?.setDuration(500L)?.start()
    }
}
