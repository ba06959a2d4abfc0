/*
 * Shows short toasts from a context or from a fragment. Null or empty text shows nothing, and the
 * fragment variants resolve the context first.
 */
package lib.app.common.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

object ToastUtils {
    fun showContextToast(context: Context, text: CharSequence?) {
        if (!text.isNullOrEmpty()) {
            // The application context is used so the toast holds no reference to an activity.
            Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * requireContext throws if the fragment is not attached, so these must be called while it is.
     */
    fun showToastText(fragment: Fragment, text: CharSequence?) = showContextToast(fragment.requireContext(), text)

    fun showToastRes(fragment: Fragment, @StringRes resId: Int) =
        showContextToast(fragment.requireContext(), fragment.getText(resId))
}
