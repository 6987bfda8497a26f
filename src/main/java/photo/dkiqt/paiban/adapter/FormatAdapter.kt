package photo.dkiqt.paiban.adapter

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R

/**
 * Image format choices; the first starts selected.
 */
class FormatAdapter(list: List<String>) : SelectableAdapter<String, BaseViewHolder>(R.layout.editor_item_size, list.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.textName, item)
        holder.setGone(R.id.textInfo, true)
        holder.itemView.setBackgroundColor(if (getItemPosition(item) == selectedPosition) Color.parseColor("#4F81E7") else Color.TRANSPARENT)
    }
}
