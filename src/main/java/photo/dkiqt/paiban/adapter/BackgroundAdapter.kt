/*
 * Draws each background as a gradient swatch with a one-pixel light grey border, and paints the
 * selected row's item view blue using SelectableAdapter's selectedPosition.
 */
package photo.dkiqt.paiban.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.entity.Background

/**
 * Background colour swatches (solid or top-to-bottom gradient); starts with the base colours and
 * the first one selected.
 */
class BackgroundAdapter : SelectableAdapter<Background, BaseViewHolder>(R.layout.list_item_background, Background.loadBase()) {

    override fun convert(holder: BaseViewHolder, item: Background) {
        // GradientDrawable needs at least two colours, so a solid background repeats its only
        // colour; an empty colours array would throw an index exception here.
        val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            if (item.colors.size > 1) item.colors else intArrayOf(item.colors[0], item.colors[0]))
        drawable.setStroke(1, Color.LTGRAY)
        holder.getView<View>(R.id.colorView).background = drawable
        holder.itemView.setBackgroundColor(if (getItemPosition(item) == selectedPosition) Color.parseColor("#4F81E7") else Color.TRANSPARENT)
    }
}
