/*
 * Small helpers over a context's resources: they read a string, convert density-independent pixels
 * to pixels, and decode a drawable into a bitmap.
 */
package lib.app.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

object ResourceUtils {
    fun getString(context: Context, @StringRes resId: Int): String = context.getString(resId)

    /**
     * toInt truncates, so 1.5dp at density 2.625 gives 3.9375 and is returned as 3.
     */
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /**
     * BitmapFactory returns null when the resource can't be decoded as a bitmap, so callers must
     * handle null.
     */
    fun getResourceBitmap(context: Context, @DrawableRes resId: Int): Bitmap? =
        BitmapFactory.decodeResource(context.resources, resId)
}
