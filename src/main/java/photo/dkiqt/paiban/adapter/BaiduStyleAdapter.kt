/*
 * List of selectable styles, filled from the style models loaded at construction, where only the
 * selected row shows its check box.
 */
package photo.dkiqt.paiban.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.baidu.entity.BaiduStyleModel

class BaiduStyleAdapter : SelectableAdapter<BaiduStyleModel, BaseViewHolder>(R.layout.editor_item_baidu_style, BaiduStyleModel.load()) {
    init {
        // Starts with the first style selected, so one row is marked before the user taps
        // anything.
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: BaiduStyleModel) {
        holder.setText(R.id.textCategory, item.label)
        holder.setVisible(R.id.checkBox, selectedPosition == getItemPosition(item))
    }

}
