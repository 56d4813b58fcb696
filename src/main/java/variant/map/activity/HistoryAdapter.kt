package variant.map.activity

import com.base.bean.Position
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalrevik.map.R

/** The route page's list of saved places, by name. */
class HistoryAdapter(layoutRes: Int) : BaseQuickAdapter<Position, BaseViewHolder>(layoutRes) {
    override fun convert(holder: BaseViewHolder, item: Position) {
        holder.setText(R.id.tvHistory, item.name)
    }
}
