/*
 * Selectable list of VIP goods. Each row shows the name, the current price, a struck-through
 * original price and an optional tag, and the selected row is marked through the goods layout's
 * selected state.
 */
package photo.dkiqt.paiban.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.loginAndVip.model.VipGoodsModel

/**
 * @Title: VipGoodsAdapter
 * @Package photo.dkiqt.paiban.adapter
 */
@SuppressLint("SetTextI18n")
open class VipGoodsAdapter(private val fullWidth: Boolean) :
    SelectableAdapter<VipGoodsModel, BaseViewHolder>(R.layout.list_item_vip_goods) {

    override fun convert(holder: BaseViewHolder, item: VipGoodsModel) {
        val contentLayout = holder.getView<ConstraintLayout>(R.id.goodsLayout)

        // fullWidth is fixed per adapter, so every row either stretches to the parent width or
        // keeps the width from its layout.
        if (fullWidth) {
            contentLayout.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // Assigning layoutParams again makes the view apply the new width; only changing
                // the field would not lay the view out again.
                contentLayout.layoutParams = this
            }
        }

        contentLayout.isSelected = selectedPosition == getItemPosition(item)

        val textTag = holder.getView<TextView>(R.id.textTag)
        // INVISIBLE keeps the tag's space, so rows with and without a tag stay aligned.
        if (item.paperWork.isNullOrEmpty()) textTag.visibility = View.INVISIBLE
        else {
            textTag.visibility = View.VISIBLE
            textTag.text = item.paperWork
        }

        holder.getView<TextView>(R.id.textGoodsName).text = item.name
        holder.getView<TextView>(R.id.textPrice).text = item.productPrice
        holder.getView<TextView>(R.id.textOldPrice).apply {
            // The strike-through flag is set on the text view's own paint, so it stays on when the
            // holder is reused.
            paint.setStrikeThruText(true)
            text = "原价:¥" + item.productOriginalPrice
        }
    }

}
