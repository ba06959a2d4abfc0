/*
 * A dialog inflated from its own layout, whose title, message, button texts and click handlers
 * callers set after construction.
 */
package app.reader.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import com.lanlatra.novel.modules_index.R

/** A themed dialog with a title, a message, and confirm and cancel buttons. */
class CommonDialog(context: Context, @StyleRes theme: Int) : Dialog(context, theme) {

    private val titleView: TextView
    private val messageView: TextView
    private val confirmView: TextView
    private val cancelView: TextView

    /**
     * The four views are looked up once here, and every setter below writes straight to them.
     */
    init {
        setContentView(R.layout.dialog_common)
        titleView = findViewById(R.id.tv_dialog_title)
        messageView = findViewById(R.id.tv_dialog_message)
        confirmView = findViewById(R.id.tv_dialog_confirm)
        cancelView = findViewById(R.id.tv_dialog_cancel)
    }

    /**
     * Writes only to the layout's title view and does not call super, so Dialog's window title
     * stays unset.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }

    fun setConfirmText(text: CharSequence?) {
        confirmView.text = text
    }

    fun setCancelText(text: CharSequence?) {
        cancelView.text = text
    }

    /**
     * Only the listener runs on a click; the dialog is not dismissed unless the listener dismisses
     * it.
     */
    fun setOnConfirmClickListener(listener: View.OnClickListener) = confirmView.setOnClickListener(listener)

    fun setOnCancelClickListener(listener: View.OnClickListener) = cancelView.setOnClickListener(listener)
}
