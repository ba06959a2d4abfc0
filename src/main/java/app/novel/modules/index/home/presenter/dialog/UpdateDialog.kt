/*
 * A dialog that shows one progress view for a version download.
 */
package app.novel.modules.index.home.presenter.dialog

import android.app.Dialog
import android.content.Context
import com.lanlatra.novel.modules.index.widget.MyProgress
import com.lanlatra.novel.modules_index.R

/** Shows the download of a new version. */
class UpdateDialog(context: Context) : Dialog(context) {

    /**
     * Never changed by the dialog itself; its holder sets and reads it.
     */
    var isDownloading = false

    private val progressView: MyProgress

    init {
        setContentView(R.layout.dialog_update)
        // Looked up after setContentView, since the view lives in that layout.
        progressView = findViewById(R.id.pb_update)
    }

    fun setProgress(progress: Int) {
        progressView.progress = progress
    }
}
