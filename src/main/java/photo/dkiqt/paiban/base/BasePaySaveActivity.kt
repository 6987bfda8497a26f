/*
 * Adds a VIP purchase step in front of saving, and a dialog that tries to keep the user on the
 * page when they leave. Two SaveVipView panels must be handed in through bindVipViews before
 * initVip. After that, their listener callbacks drive the flow: loadData leads to onLoadData
 * (loadVipConfig), then onVipDataLoaded and onVipCheck, which set mVip and the prices. The coupon
 * callbacks then set `price` and the countdown on the pay panel. onPay and the coupon dialog both
 * call createOrder. After a payment succeeds, a user who is now VIP gets the plain bottom bar and
 * onPurchaseClick runs.
 */
package photo.dkiqt.paiban.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.adapter.ActivityCouponAdapter
import photo.dkiqt.paiban.loginAndVip.model.CouponLocalModel
import photo.dkiqt.paiban.loginAndVip.model.VipGoodsModel
import photo.dkiqt.paiban.loginAndVip.ui.LoginIndexActivity
import photo.idphoto.paiban.util.AnalyticsHelper
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.clickWithTrigger
import photo.dkiqt.paiban.view.SaveVipView

/**
 * 带保存逻辑的支付基类，集成VIP信息和支付视图功能
 */
@SuppressLint("SetTextI18n")
abstract class BasePaySaveActivity : BasePayActivity(), SaveVipView.VipInfoListener,
    SaveVipView.VipPayListener {

    /**
     * Counts closes through the coupon dialog's close button. Once it is above zero, a back press
     * with local coupons leaves without showing the dialog again.
     */
    private var closeCount = 0
    /**
     * Built on first use and reused afterwards. The countdown callbacks update or dismiss it only
     * while it is showing.
     */
    private var backCouponDialog: Dialog? = null
    /**
     * Both panels are lateinit and must be set through bindVipViews before initVip or any
     * callback. Only onCountdownOver checks isInitialized.
     */
    private lateinit var saveVipInfo: SaveVipView
    private lateinit var saveVipPay: SaveVipView
    /**
     * Set when the order comes from the coupon dialog, so that onPaySuccess logs the coupon event
     * instead of running the base handling. It is cleared after every success.
     */
    private var pendingCouponPay = false

    /**
     * 显示确认对话框
     */
    private fun showConfirmDialog(callback: () -> Unit) {
        // A new dialog is made on each call, unlike backCouponDialog, which is cached.
        val dialog = Dialog(mContext, R.style.MyDialog)
        dialog.setContentView(R.layout.dialog_close)
        dialog.findViewById<TextView>(R.id.tvTip).text = getExitDialogMessage()

        dialog.findViewById<QMUIAlphaTextView>(R.id.tvCancel).clickWithTrigger {
            dialog.dismiss()
        }

        // The callback runs only on confirm; cancel just dismisses.
        dialog.findViewById<QMUIAlphaTextView>(R.id.tvComplete).clickWithTrigger {
            dialog.dismiss()
            callback()
        }
        dialog.show()
    }

    /**
     * 显示返回优惠券对话框
     */
    private fun showBackCouponDialog() {
        // When the dialog already exists it is only shown again. The coupon list and the other
        // content from the first build are not rebuilt.
        if (backCouponDialog != null) {
            if (!backCouponDialog!!.isShowing) {
                backCouponDialog!!.show()
            }
            return
        }
        backCouponDialog = Dialog(mContext, R.style.MyDialog)
        backCouponDialog?.run {
            setContentView(R.layout.dialog_back_coupon)
            val tvCountdown = findViewById<TextView>(R.id.tvCountdown).apply {
                // Starts with the pay panel's current countdown; onCountdown keeps it updated
                // afterwards.
                text = saveVipPay.countdownTime
            }
            val mAdapter = ActivityCouponAdapter()
            findViewById<RecyclerView>(R.id.rvCoupon).apply {
                layoutManager = GridLayoutManager(this@BasePaySaveActivity.mContext, 3)
                adapter = mAdapter
            }
            mAdapter.setList(saveVipInfo.couponModels)
            // The dialog's radio group writes the same payType that onPay sets.
            findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(this@BasePaySaveActivity::onPayTypeChanged)
            findViewById<QMUIAlphaTextView>(R.id.tvClose).clickWithTrigger {
                AnalyticsHelper.onEventByMode("A00043", "A00044")
                closeCount++
                dismiss()
            }
            val tvOpen = findViewById<QMUIAlphaTextView>(R.id.tvOpen).apply {
                // This text is replaced on every show by the onShow listener, which uses `price`.
                // That value can be the coupon price set in onCouponCountdown.
                text = "${mVip.productPrice}立即开通"
                clickWithTrigger {
                    dismiss()
                    AnalyticsHelper.onEventByMode("A00045", "A00046")
                    val coupon = this@BasePaySaveActivity.saveVipInfo.mCoupon
                    // Set before createOrder so that the success callback sees the flag.
                    pendingCouponPay = true
                    // Leaving through this button does not raise closeCount, so the next back
                    // press can show the dialog again.
                    createOrder(coupon?.couponId)
                }
            }
            setOnShowListener { onCouponDialogShow(tvOpen, it) }
            window?.setWindowAnimations(R.style.DialogBottomAnim)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)
            // Outside touches and the back key cannot close it. Only tvClose, tvOpen or
            // onCountdownOver dismiss it.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            show()
        }
    }

    /**
     * 处理支付方式变化
     */
    private fun onPayTypeChanged(group: RadioGroup?, checkedId: Int) {
        // Any other checked id leaves payType as it was.
        when (checkedId) {
            R.id.alipay -> payType = "alipay"
            R.id.wxpay -> payType = "wxpay"
        }
    }

    /**
     * 优惠券对话框显示时的回调
     */
    private fun onCouponDialogShow(
        view: QMUIAlphaTextView,
        dialog: DialogInterface
    ) {
        // Runs on every show, so the button follows the latest `price`, whether coupon-reduced or
        // reset by onUpdateCoupon.
        view.text = "${price}立即开通"
    }


    /**
     * 设置VIP布局
     */
    protected open fun setupVipLayout() {
        (findViewById<View>(R.id.svContent) as? NestedScrollView)?.run {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Anchors the scroll view to the parent's bottom instead of the top of another
                // view, so it fills the space left when both panels are hidden.
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
            }
        }
        saveVipInfo.visibility = View.GONE
        saveVipPay.visibility = View.GONE
        findViewById<View>(R.id.cl_bottom)?.also { clBottom ->
            (clBottom as? ConstraintLayout)?.let {
                it.visibility = View.VISIBLE
                it.clickWithTrigger {
                    onPurchaseClick()
                }
            }
        }
    }

    /**
     * 初始化VIP
     */
    protected fun initVip(buyKnowMode: Int = 1) {
        // Listeners are registered before loadData so that every callback caused by the load
        // reaches this activity.
        saveVipPay.setVipPayListener(this)
        saveVipInfo.setVipInfoListener(this)
        saveVipInfo.setBuyKnowText(buyKnowMode)
        saveVipInfo.loadData()
    }

    /**
     * For a user who is not VIP: a logged-out user goes to login first; the purchase views load either way.
     */
    protected fun showLoginDialog() {
        // Starting login does not wait for a result; initVip runs straight after either way.
        if (!UserManager.getInstance().isLoggedIn) {
            LoginIndexActivity.start(mContext)
        }
        initVip()
    }

    protected fun bindVipViews(saveVipInfo: SaveVipView, saveVipPay: SaveVipView) {
        this.saveVipInfo = saveVipInfo
        this.saveVipPay = saveVipPay
    }

    /**
     * 检查VIP状态并设置VIP布局
     */
    protected open fun checkLoginAndSetupVip(setResult: Boolean): Boolean {
        // Returns true only for a VIP user. With setResult true it also runs the subclass purchase
        // action, as onPaySuccess does.
        return if (UserManager.getInstance().isVip) {
            setupVipLayout()
            if (setResult) {
                onPurchaseClick()
            }
            true
        } else {
            false
        }
    }

    /**
     * 优惠券视图是否可见
     */
    override fun isCouponViewVisible(): Boolean {
        return saveVipPay.isCouponVisible
    }

    override fun onPaySuccess() {
        if (pendingCouponPay) {
            AnalyticsHelper.onEventByMode("A00047", "A00048")
        } else {
            super.onPaySuccess()
        }
        pendingCouponPay = false
        // If the payment made the user VIP, the layout switches and onPurchaseClick runs.
        // Otherwise nothing changes.
        checkLoginAndSetupVip(true)
    }

    /**
     * 执行购买操作，子类实现
     */
    abstract fun onPurchaseClick()

    /**
     * 倒计时回调
     */
    override fun onCountdown(time: String) {
        if (backCouponDialog != null && backCouponDialog!!.isShowing) {
            backCouponDialog?.findViewById<TextView>(R.id.tvCountdown)?.text = time
        }
    }

    /**
     * 倒计时结束回调
     */
    override fun onCountdownOver() {
        // Guarded because the countdown can end before bindVipViews has run.
        if (::saveVipInfo.isInitialized) {
            saveVipInfo.updateCoupon()
        }
        if (backCouponDialog != null && backCouponDialog!!.isShowing) {
            backCouponDialog!!.dismiss()
        }
    }

    /**
     * 优惠券倒计时回调
     */
    override fun onCouponCountdown(coupon: CouponLocalModel, second: Long, time: Long, realPayPrice: String) {
        // `price` holds the coupon price until onUpdateCoupon restores originalPrice.
        price = realPayPrice
        saveVipPay.startCountdown(second, time)
        saveVipPay.showCoupon(coupon)
        saveVipPay.setPriceText(realPayPrice)
    }

    /**
     * 加载数据回调
     */
    override fun onLoadData() {
        loadVipConfig()
    }

    /**
     * 无优惠券回调
     */
    override fun onNotCoupon() {
        saveVipPay.stopCountdown()
        saveVipPay.hideCoupon()
    }

    /**
     * 支付回调
     */
    override fun onPay(payWay: String) {
        payType = payWay
        val coupon = saveVipInfo.mCoupon
        createOrder(coupon?.couponId)
    }

    /**
     * 更新优惠券回调
     */
    override fun onUpdateCoupon() {
        price = originalPrice
        saveVipPay.setPriceText(price)
    }

    /**
     * VIP检查回调
     */
    override fun onVipCheck(model: VipGoodsModel, type: Int) {
        mVip = model
        originalPrice = mVip.productPrice
        // An empty or null accNum gives 0 retries. Otherwise it is parsed with toInt, which throws
        // on non-numeric text.
        retryCount = if (mVip.accNum.isNullOrEmpty()) 0 else mVip.accNum.toInt()
        saveVipInfo.updateCoupon()
    }

    override fun doOnBackPressed() {
        // Expired coupons for this page type are removed before the exit decision, so they do not
        // count.
        AppDataHelper.deleteExpiredCoupons(saveVipInfo.pageType)
        // 先检查基类条件
        if (isVipGoodsMissing()) {
            super.doOnBackPressed()
            return
        }
        // No coupons, or coupons that notLocalCoupon reports as not local, lead to the confirm
        // dialog. Local coupons show the coupon dialog until it has been closed once, and after
        // that back exits directly.
        if (saveVipInfo.couponModels.isNotEmpty()) {
            if (!saveVipInfo.notLocalCoupon()) {
                if (closeCount > 0) {
                    super.doOnBackPressed()
                } else {
                    showBackCouponDialog()
                }
            } else {
                showConfirmDialog {
                    super.doOnBackPressed()
                }
            }
        } else {
            showConfirmDialog {
                super.doOnBackPressed()
            }
        }
    }

    /**
     * VIP数据加载完成回调
     */
    override fun onVipDataLoaded() {
        // Three labels, each with an empty second string, are passed along with vipGoodsList.
        saveVipInfo.setVipData(
            vipGoodsList,
            arrayOf(
                Pair("永久会员", ""),
                Pair("年度会员", ""),
                Pair("月度会员", "")
            )
        )
    }

    /**
     * 获取退出对话框消息，子类可重写
     */
    protected open fun getExitDialogMessage(): String {
        // Default text for the exit confirm dialog. Subclasses override it for their own wording.
        return "您确定放保存当前图片吗？"
    }
}
