/*
 * Shows a question dialog that the user cannot cancel. Each of its two buttons dismisses the
 * dialog and then passes the choice to the stored callback. Callers fill in the title and body
 * text after construction and register the callback with addListener.
 */
package variant.map.dialog

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.jalrevik.map.R

/** The permission screen's question: the positive button answers true, the negative false. */
class AskLocationDialog(context: Context) : AppCompatDialog(context) {
    /**
     * Holds at most one callback, and a later addListener replaces the earlier one. While it is
     * null, a tap still dismisses the dialog but reports nothing.
     */
    private var listener: ((Boolean) -> Unit)? = null

    init {
        setContentView(R.layout.dialog_location_permission)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener { answer(true) }
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { answer(false) }
    }

    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.tv_location_title)?.text = title
    }

    fun setContent(content: String) {
        findViewById<TextView>(R.id.tv_location_desc)!!.text = content
    }

    fun addListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    private fun answer(select: Boolean) {
        dismiss()
        listener?.invoke(select)
    }
}
