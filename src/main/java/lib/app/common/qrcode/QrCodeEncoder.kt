package lib.app.common.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/** Draws text as a barcode image. */
class QrCodeEncoder {

    fun encode(text: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
        // High error correction, so a logo over the centre still leaves the code readable.
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1,
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H)
        val matrix = MultiFormatWriter().encode(text, format, width, height, hints)
        // Row-major order: entry i is column i % width, row i / width. With width 200, i = 401 is
        // column 1, row 2.
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        // The bitmap takes its size from the matrix rather than the requested width and height.
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        /** A copy of the code with the logo drawn over its centre, a fifth of its width. */
        fun addLogo(bitmap: Bitmap, logo: Bitmap?): Bitmap {
            // Copied as mutable because Canvas needs a mutable bitmap. The bitmap passed in is
            // left untouched, even when logo is null.
            val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            if (logo != null) {
                // For a 500 px wide code the logo is 100 px square, at left 200. top is centred on
                // the height, not the width.
                val size = result.width / 5
                val left = (result.width - size) / 2
                val top = (result.height - size) / 2
                Canvas(result).drawBitmap(logo, null, Rect(left, top, left + size, top + size), null)
            }
            return result
        }
    }
}
