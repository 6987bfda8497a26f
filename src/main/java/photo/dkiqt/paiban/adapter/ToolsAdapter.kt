/*
 * Multi-type list of tool entries, where itemType chooses one of three registered layouts. Type 0
 * is a bare category image. Types 1 and 2 use different layouts but share the same icon, title,
 * arrow and flag view ids, so they are bound by the same code.
 */
package photo.dkiqt.paiban.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.entity.ToolsModel

/**
 * @Package photo.dkiqt.paiban.adapter
 */
class ToolsAdapter : BaseMultiItemQuickAdapter<ToolsModel, BaseViewHolder>() {
    init {
        addItemType(0, R.layout.tools_item_image_category)
        addItemType(1, R.layout.tools_item_interface)
        addItemType(2, R.layout.tools_item_tutorial)
    }

    override fun convert(holder: BaseViewHolder, item: ToolsModel) {
        // Only types 0, 1 and 2 have layouts registered in init.
        when (item.itemType) {
            0 -> {
                holder.setImageResource(R.id.imageCategory, item.icon)
            }
            1, 2 -> {
                holder.setImageResource(R.id.icon, item.icon)
                holder.setText(R.id.title, item.title)
                // flag 0 shows the arrow, 3 shows nothing, any other flag shows a badge
                when (item.flag) {
                    0 -> {
                        holder.setVisible(R.id.arrow, true)
                        holder.setVisible(R.id.imageFlag, false)
                    }
                    3 -> {
                        holder.setVisible(R.id.arrow, false)
                        holder.setVisible(R.id.imageFlag, false)
                    }
                    else -> {
                        holder.setVisible(R.id.arrow, false)
                        holder.setVisible(R.id.imageFlag, true)
                        // Flag 1 gets the hot badge, and any other badge flag gets the new badge.
                        // For example, flag 2 shows the new icon.
                        holder.setImageResource(
                            R.id.imageFlag,
                            if (item.flag == 1)
                                R.mipmap.tools_icon_hot
                            else R.mipmap.tools_icon_new
                        )
                    }
                }
            }
        }

    }

}
