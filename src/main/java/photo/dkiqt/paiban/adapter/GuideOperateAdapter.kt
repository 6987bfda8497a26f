package photo.dkiqt.paiban.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R

/**
 * The how-to steps: text and screenshot. Step five carries the copy-link button.
 */
class GuideOperateAdapter : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(R.layout.item_guide_operate) {

    override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
        holder.setText(R.id.tv_step, item.first)
        holder.setImageResource(R.id.iv_step, item.second)
        holder.setGone(R.id.btn_copy, getItemPosition(item) != 4)
    }
}
