package photo.dkiqt.paiban.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R

/**
 * Target formats; item 0 stands for the original format and starts selected.
 */
class FormatAdapter(formats: List<String>) : SelectableAdapter<String, BaseViewHolder>(R.layout.editor_item_baidu_style, formats.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.textCategory, item.uppercase())
        holder.setVisible(R.id.checkBox, selectedPosition == getItemPosition(item))
    }
}
