package photo.dkiqt.paiban.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.entity.Guide

/**
 * The first-run guide, one full page per Guide. The last page's button says "立即体验".
 */
class GuideAdapter : BaseQuickAdapter<Guide, BaseViewHolder>(R.layout.item_guide) {

    override fun convert(holder: BaseViewHolder, item: Guide) {
        holder.setImageResource(R.id.iv_guide, item.image)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_tip, item.tip)
        holder.setText(R.id.btn, if (getItemPosition(item) == itemCount - 1) "立即体验" else "下一步")
    }
}
