package photo.dkiqt.paiban.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.loginAndVip.model.VipGoodsModel

/**
 * VIP goods of the pay-to-save panel: price after coupon, original price, and a coupon tag on the
 * selected card while a coupon applies.
 */
class VipAdapter : SelectableAdapter<VipGoodsModel, BaseViewHolder>(R.layout.list_item_vip_goods) {
    private var couponChecked = false

    fun setCouponChecked(checked: Boolean) {
        couponChecked = checked
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: VipGoodsModel) {
        val selected = getItemPosition(item) == selectedPosition
        holder.getView<ConstraintLayout>(R.id.goodsLayout).isSelected = selected
        holder.getView<TextView>(R.id.textTag).apply {
            visibility = if (selected && couponChecked) View.VISIBLE else View.INVISIBLE
            text = "已用券"
        }
        holder.setText(R.id.textGoodsName, item.productName)
        holder.setText(R.id.textPrice, item.productPriceReal ?: item.productPrice)
        holder.getView<TextView>(R.id.textOldPrice).apply {
            paint.isStrikeThruText = true
            text = "原价:¥" + item.productOriginalPrice
        }
    }
}
