/*
 * Offers cancel and confirm buttons, and both dismiss the dialog. Only confirm then calls the
 * stored DeleteListener, which is set through addDeleteListener.
 */
package variant.map.dialog

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.jalrevik.map.R

/** Asks whether to clear the search history; confirming tells the delete listener. */
class ClearDialog(context: Context) : AppCompatDialog(context) {
    fun interface DeleteListener {
        fun onDelete()
    }

    private var listener: DeleteListener? = null

    init {
        setContentView(R.layout.dialog_clear)
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            dismiss()
            listener?.onDelete()
        }
    }

    /**
     * Replaces any earlier listener, and returning the dialog lets the call chain into show().
     */
    fun addDeleteListener(listener: DeleteListener): ClearDialog {
        this.listener = listener
        return this
    }
}
