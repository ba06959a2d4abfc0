package lib.app.module.feature.index.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.lanlatra.novel.modules_index.R

/**
 * Asks how to pass the invite on: copy the link, save the image, or share it to WeChat or
 * another app. The share channel is the target app's package, null to let the user choose.
 */
class ShareChannelDialog(
    context: Context,
    private val onCopy: () -> Unit,
    private val onSave: () -> Unit,
    private val onShare: (String?) -> Unit
) : Dialog(context) {

    init {
        // The layout must be set before bind, because findViewById searches the content view.
        setContentView(R.layout.dialog_share_channel)
        bind(R.id.tv_share_copy) { onCopy() }
        bind(R.id.tv_share_save) { onSave() }
        bind(R.id.tv_share_wechat) { onShare(WECHAT) }
        bind(R.id.tv_share_more) { onShare(null) }
    }

    /**
     * Each button dismisses the dialog first, then runs its action.
     */
    private fun bind(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener {
        dismiss()
        action()
    }

    companion object {
        /**
         * WeChat's package, passed to onShare so ShareHelper targets that app.
         */
        const val WECHAT = "com.tencent.mm"
    }
}
