/*
 * Renders an on-screen view into a PNG in the shared pictures folder, then asks the media scanner
 * to index it so galleries list it.
 */
package lib.app.module.image

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.View
import java.io.File

object ViewSaver {
    /** Draws the view into a PNG in the pictures folder and tells the gallery; returns the file. */
    fun saveToAlbum(view: View?, activity: Activity?): File? {
        // A view that hasn't been laid out has zero width or height, and createBitmap would throw
        // on that, so null is returned instead.
        if (view == null || activity == null || view.width == 0 || view.height == 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        @Suppress("DEPRECATION")
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // The millisecond timestamp in the name keeps later saves from overwriting earlier ones,
        // unless two saves fall in the same millisecond.
        val file = File(dir, "popularize_${System.currentTimeMillis()}.png")
        dir.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Scanning runs asynchronously, so the file is returned before the gallery may list it.
        MediaScannerConnection.scanFile(activity, arrayOf(file.path), arrayOf("image/png"), null)
        return file
    }
}
