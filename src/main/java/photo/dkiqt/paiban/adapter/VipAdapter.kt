package photo.dkiqt.paiban.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.loginAndVip.model.VipGoodsModel

/**
 * VIP goods of the pay-to-save panel: the VIP centre's card with the price after coupon, and a coupon tag on
 * the selected card while a coupon applies.
 */
class VipAdapter : VipGoodsAdapter(false) {
    private var couponChecked = false

    fun setCouponChecked(checked: Boolean) {
        couponChecked = checked
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: VipGoodsModel) {
        super.convert(holder, item)
        holder.getView<TextView>(R.id.textTag).apply {
            visibility = if (getItemPosition(item) == selectedPosition && couponChecked) View.VISIBLE else View.INVISIBLE
            text = "已用券"
        }
        holder.setText(R.id.textPrice, item.productPriceReal ?: item.productPrice)
    }
}
