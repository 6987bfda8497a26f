/*
 * Fills the detail layout with the fields of a ServerOrderDataModel that start passes under
 * "model"; nothing is loaded or edited here. Without that extra the activity finishes at once.
 */
package photo.dkiqt.paiban.activity.order

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.ProfileDetailBinding
import photo.dkiqt.paiban.loginAndVip.model.ServerOrderDataModel
import photo.idphoto.paiban.util.clickWithTrigger

/**
 * One manual-review service order: the service, its number, time, review state and the contact info given.
 */
@SuppressLint("SetTextI18n")
class OrderDetailsActivity : BaseActivity() {
    private lateinit var mBinding: ProfileDetailBinding

    override fun createContentView(): View {
        mBinding = ProfileDetailBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        // run calls finish and returns from init, so no view is bound when the extra is missing.
        val order = getParcelableExtra<ServerOrderDataModel>("model") ?: run {
            finish()
            return
        }
        mBinding.topBar.setTitle("订单详情")
        mBinding.topBar.addLeftBackImageButton().clickWithTrigger { finish() }
        mBinding.titleText.text = order.serverName
        mBinding.subtitleText.text = "订单号：${order.orderNo}"
        // The server's auditingStatus wins; when it is empty, an order without a phone shows the
        // same to-be-filled label as the order list, and one with a phone shows an in-review
        // label.
        mBinding.nameText.text = order.auditingStatus.ifEmpty { if (order.userPhone.isEmpty()) "待填写信息" else "审核中" }
        mBinding.valueOneText.text = "下单时间：${order.createTime}"
        mBinding.valueTwoText.text = "报名类型：${order.registrationType}"
        mBinding.valueThreeText.text = "微信：${order.userWx}  手机：${order.userPhone}"
        mBinding.valueFourText.text = "客服电话：${order.customServerPhone}"
    }

    companion object {
        fun start(context: Context, model: ServerOrderDataModel) {
            context.startActivity<OrderDetailsActivity>("model" to model)
        }
    }
}
