package lib.app.module.feature.index.ui.helper

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/** Shares the prepared popularize image through Android's share intent. */
object ShareHelper {

    /**
     * One fixed file, so each prepared share overwrites the last.
     */
    fun shareFile(context: Context) = File(context.cacheDir, "share/popularize.png")

    /** Sends the image to the app of the channel's package, or lets the user choose one. */
    fun share(fragment: Fragment, channel: String?) {
        val context = fragment.requireContext()
        // getUriForFile throws IllegalArgumentException unless a provider with this authority
        // covers the file.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".share", shareFile(context))
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // setPackage returns the same intent. An uninstalled channel app resolves to null and
        // falls through to the chooser.
        if (channel != null && intent.setPackage(channel).resolveActivity(context.packageManager) != null) {
            fragment.startActivity(intent)
        } else {
            // The package is cleared again so the chooser lists every app.
            fragment.startActivity(Intent.createChooser(intent.setPackage(null), null))
        }
    }
}
