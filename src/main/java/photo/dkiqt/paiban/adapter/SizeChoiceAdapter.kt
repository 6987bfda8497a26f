package photo.dkiqt.paiban.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R

/**
 * Choices shown as (label, value), e.g. "中" to "70%"; the first one starts selected.
 */
class SizeChoiceAdapter : SelectableAdapter<Pair<String, String>, BaseViewHolder>(R.layout.editor_item_size) {

    override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
        holder.setText(R.id.textName, item.first)
        holder.setText(R.id.textInfo, item.second)
        holder.itemView.isSelected = selectedPosition == getItemPosition(item)
    }
}
