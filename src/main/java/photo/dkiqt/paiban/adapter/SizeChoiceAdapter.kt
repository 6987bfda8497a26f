package photo.dkiqt.paiban.adapter

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R

/**
 * Label and value choices (size scale, quality); the first starts selected.
 */
class SizeChoiceAdapter : SelectableAdapter<Pair<String, String>, BaseViewHolder>(R.layout.editor_item_size) {

    override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
        holder.setText(R.id.textName, item.first)
        holder.setText(R.id.textInfo, item.second)
        holder.itemView.setBackgroundColor(if (getItemPosition(item) == selectedPosition) Color.parseColor("#4F81E7") else Color.TRANSPARENT)
    }
}
