/*
 * Shows one manual-review service with its price and lists the logged-in user's orders, both
 * loaded by RxHttp and delivered on the main thread within this activity's lifecycle through
 * RxLife. Buying goes through BasePayActivity: init registers a VipGoodsModel keyed "server" as
 * mVip, buyService calls createOrder(null), and onPaySuccess opens the contact form for the
 * parent's serverOrder. Every return from the form and every onResume reloads the order list.
 */
package photo.dkiqt.paiban.activity.order

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rxjava.rxlife.RxLife
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.base.BasePayActivity
import photo.dkiqt.paiban.binding.PaibanPanelBinding
import photo.dkiqt.paiban.loginAndVip.model.AppServerConfigModel
import photo.dkiqt.paiban.loginAndVip.model.ServerOrderDataModel
import photo.dkiqt.paiban.loginAndVip.model.ServerOrderModel
import photo.dkiqt.paiban.loginAndVip.model.VipGoodsModel
import photo.dkiqt.paiban.loginAndVip.ui.LoginIndexActivity
import photo.idphoto.paiban.util.clickWithTrigger
import rxhttp.wrapper.param.RxHttp

/**
 * Manual review service: the service and its price (member price for a VIP), buying it (login first; the
 * payment is the backend's billing stand-in) and the user's paid orders. An order without contact info opens
 * the form, the others their details.
 */
@SuppressLint("SetTextI18n")
class ManualServiceActivity : BasePayActivity() {
    private lateinit var mBinding: PaibanPanelBinding

    private val mAdapter = object : BaseQuickAdapter<ServerOrderDataModel, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: ServerOrderDataModel) {
            // An empty auditingStatus shows a placeholder for orders whose info is still to be
            // filled in, matching the click rule that an empty userPhone opens the form.
            holder.setText(android.R.id.text1, "${item.serverName}  ${item.auditingStatus.ifEmpty { "待填写信息" }}")
            holder.setText(android.R.id.text2, "${item.orderNo}  ${item.createTime}")
        }
    }

    /**
     * The result code is ignored, so the list reloads whether or not the form was submitted;
     * registering in a property initializer happens before the activity starts, as
     * registerForActivityResult requires.
     */
    private val writeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { loadOrders() }

    override fun createContentView(): View {
        mBinding = PaibanPanelBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        // mVip and vipGoodsList are fields of BasePayActivity; they are filled here, before any
        // click can reach createOrder.
        mVip = VipGoodsModel().apply { productKey = "server" }
        vipGoodsList.add(mVip)
        mBinding.itemList.layoutManager = LinearLayoutManager(mContext)
        mBinding.itemList.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val order = mAdapter.getItem(position)
            // An empty phone means contact info was never sent, so the form opens through
            // writeLauncher and the list reloads on return; otherwise the read-only details open.
            if (order.userPhone.isEmpty()) {
                writeLauncher.launch(ManualServiceWriteActivity.createIntent(mContext, order))
            } else {
                OrderDetailsActivity.start(mContext, order)
            }
        }
        mBinding.contentLayout.clickWithTrigger { buyService() }
        RxHttp.postForm("api/buyServerDetail/queryServerConfig")
            .asClass(AppServerConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                if (it.code == 200) {
                    mBinding.titleText.text = it.data.serverName
                    mBinding.subtitleText.text = "客服电话：${it.data.customServerPhone}"
                    // The price is picked once at load: a VIP sees memberPrice, anyone else
                    // normalPrice, so someone who becomes VIP later sees the old price until this
                    // screen is reopened. The badge shows the member price in both cases.
                    mBinding.priceText.text = "¥" + if (UserManager.getInstance().isVip) it.data.memberPrice else it.data.normalPrice
                    mBinding.badgeText.text = "会员价¥${it.data.memberPrice}"
                }
            }, { showWarningTip("网络异常，请重试！") })
    }

    override fun onResume() {
        super.onResume()
        loadOrders()
    }

    private fun loadOrders() {
        // For a logged-out user nothing is requested and listContainer keeps whatever visibility
        // it had.
        if (!UserManager.getInstance().isLoggedIn) return
        RxHttp.postForm("api/buyServerDetail/queryOrderList")
            .add("userId", UserManager.getInstance().userId)
            .asClass(ServerOrderModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                mAdapter.setList(it.data)
                // An empty order list hides the whole container, not just the rows.
                mBinding.listContainer.visibility = if (it.data.isEmpty()) View.GONE else View.VISIBLE
            }, { it.printStackTrace() })
    }

    private fun buyService() {
        // After logging in the user comes back through onResume, which loads the orders, but must
        // tap buy again.
        if (!UserManager.getInstance().isLoggedIn) {
            LoginIndexActivity.start(mContext)
            return
        }
        createOrder(null)
    }

    /**
     * Left empty: the price shown comes from queryServerConfig, not from the parent's goods data.
     */
    override fun onVipDataLoaded() {
    }

    override fun onPaySuccess() {
        // serverOrder is the parent's field for the order just paid; the form opens through
        // writeLauncher, so the list reloads when it closes.
        writeLauncher.launch(ManualServiceWriteActivity.createIntent(mContext, serverOrder))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity<ManualServiceActivity>()
        }
    }
}
