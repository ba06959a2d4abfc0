/*
 * Switches views between visible and gone; a gone view takes no layout space.
 */
package app.ui.util

import android.view.View

object ViewUtils {
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
