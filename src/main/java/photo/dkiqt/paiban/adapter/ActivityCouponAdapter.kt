/*
 * Binds each coupon row into the shared size-item layout: the price goes in the name field behind
 * a yuan sign, and the description line is hidden when its text is empty.
 */
package photo.dkiqt.paiban.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.loginAndVip.model.ActivityCouponModel

/**
 * Activity coupons: amount and text.
 */
class ActivityCouponAdapter : BaseQuickAdapter<ActivityCouponModel, BaseViewHolder>(R.layout.editor_item_size) {

    override fun convert(holder: BaseViewHolder, item: ActivityCouponModel) {
        holder.setText(R.id.textName, "¥${item.price}")
        holder.setGone(R.id.textInfo, item.retContent.isEmpty())
        holder.setText(R.id.textInfo, item.retContent)
    }
}
