package variant.map.activity

import com.base.HistoryManager
import variant.map.dialog.ClearDialog

/** Clears the saved places and refreshes the route page's history list. */
class ClearDeleteListener(private val activity: RestRouteShowActivity) : ClearDialog.DeleteListener {
    override fun onDelete() {
        HistoryManager.clear()
        activity.showHistory()
    }
}
