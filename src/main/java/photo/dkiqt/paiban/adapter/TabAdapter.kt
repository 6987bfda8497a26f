/*
 * Row of six fixed category tabs. The selected tab is drawn in blue with its indicator image
 * shown, and every other tab is drawn in grey without the indicator.
 */
package photo.dkiqt.paiban.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R

/**
 * @Title: TabAdapter
 * @Package photo.dkiqt.paiban.adapter
 */
class TabAdapter : SelectableAdapter<String, BaseViewHolder>(
    R.layout.list_item_tab,
    mutableListOf("自定义", "寸照", "签证", "考试", "采集", "证件")
) {


    init {
        // Index 1 starts the list on the second tab rather than the custom one.
        selectedPosition = 1
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val tabNameView = holder.getView<TextView>(R.id.text)
        tabNameView.text = item

        // The position is found by label, which works because all six labels differ.
        val selected = selectedPosition == getItemPosition(item)
        // Both branches set the colour and the indicator, so a recycled holder never keeps the
        // previous tab's look.
        if (selected) {
            tabNameView.setTextColor(Color.parseColor("#4F81E7"))
            holder.setVisible(R.id.image, true)
        } else {
            tabNameView.setTextColor(Color.parseColor("#A7A7A7"))
            holder.setVisible(R.id.image, false)
        }
    }

}
