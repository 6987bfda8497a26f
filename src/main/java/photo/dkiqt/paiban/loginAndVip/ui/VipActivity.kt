/*
 * Runs a membership purchase page. It loads the goods list and a server activity config
 * independently, waits for both, then shows the goods, selects one and prices it with any coupon
 * stored locally. A main-looper handler runs two one-second countdowns, one for the timed activity
 * banner and one for the selected coupon's remaining life, and each reprices the page when it runs
 * out. Coupons are LitePal rows keyed by page type, activity type and vip type; they are written
 * after an ad or granted automatically, and pruned by age before each price is computed.
 * Non-members who press back see a coupon dialog or an exit dialog first.
 */
package photo.dkiqt.paiban.loginAndVip.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable

import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.doris.media.picker.utils.MediaUtils
import com.huawei.hms.analytics.HiAnalytics
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.rxjava.rxlife.RxLife

import java.math.BigDecimal
import java.math.RoundingMode

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast
import org.litepal.LitePal

import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.account.ResultCallback
import photo.dkiqt.paiban.activity.PrivacyActivity
import photo.dkiqt.paiban.adapter.VipGoodsAdapter
import photo.dkiqt.paiban.ad.AdConfig
import photo.dkiqt.paiban.ad.AdLoader
import photo.dkiqt.paiban.base.BasePayActivity
import photo.dkiqt.paiban.binding.SettingsBinding
import photo.dkiqt.paiban.loginAndVip.model.ActivityConfigModel
import photo.dkiqt.paiban.loginAndVip.model.ActivityConfigObjModel
import photo.dkiqt.paiban.loginAndVip.model.ActivityCouponModel
import photo.dkiqt.paiban.loginAndVip.model.ActivityRefreshEvent
import photo.dkiqt.paiban.loginAndVip.model.CouponLocalModel
import photo.dkiqt.paiban.loginAndVip.model.VipGoodsModel
import photo.idphoto.paiban.util.AnalyticsHelper
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.PreferenceUtil
import photo.idphoto.paiban.util.ViewClickUtils

import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class VipActivity : BasePayActivity(), ResultCallback {
    companion object {
        /**
         * Logged-in users open the page directly. Everyone else goes to the login page first, with
         * true passed as its second argument.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLoggedIn) {
                context.startActivity<VipActivity>()
            } else {
                //  未登录时先进入登录页
                LoginIndexActivity.start(context, true)
            }
        }
    }
    /**
     * Tags this page's coupon rows in LitePal and names the preference file that holds
     * activity_time.
     */
    private val pageType : String = "VipActivity"

    private lateinit var mBinding: SettingsBinding

    /**
     * saleTime is the repeating activity cycle in ms (saleCycle minutes × 60000). It stays 0 for
     * deadline and new-user activities, so their countdown reloads the config on expiry instead of
     * looping; countDown is the remaining activity time in ms.
     */
    private var saleTime: Long = 0
    private var countDown: Long = 0

    private lateinit var mSpUtils: PreferenceUtil

    //  会员商品信息是否已加载
    private var goodsLoaded : Boolean = false
    /**
     * Set when the config request ends, whether it succeeded or failed, so the goods list never
     * waits forever on the config.
     */
    private var configLoaded: Boolean = false
    //  当前活动类型
    private var activeType : Int = 0
    //  优惠券对象
    private var couponModel : CouponLocalModel? = null
    //  优惠券总时间
    private var couponTime : Long = 0
    //  优惠券剩余时间
    private var oldCouponTime : Long = 0
    //  返回弹框优惠券
    private lateinit var mBackCouponDialog : CouponDialog
    //  优惠券
    private lateinit var mCouponList : ArrayList<ActivityCouponModel>

    private lateinit var mAdapter: VipGoodsAdapter

    /**
     * Runs on the main looper, so both countdowns touch views directly. Message 101 drives the
     * activity countdown and 102 the coupon countdown; each ticks once per 1000 ms by re-posting
     * itself until it reaches zero or the page is destroyed.
     */
    private val handler = object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                101 -> {
                    // Clamping keeps the last tick at zero: 2500 → 1500 → 500 → -500, which is
                    // clamped to 0 and then handled as expiry below.
                    countDown -= 1000
                    if (countDown < 0){
                        countDown = 0
                    }
                    // The formatted duration is split on colons and indexed 0 to 2, so the code
                    // expects exactly three parts.
                    val timeParts = MediaUtils.formatDuration(countDown, true).split(":")
                    mBinding.activityHour.text = timeParts[0]
                    mBinding.activityMinute.text = timeParts[1]
                    mBinding.activitySecond.text = timeParts[2]

                    // Once the back dialog exists, it mirrors the same digits as the banner.
                    if (this@VipActivity::mBackCouponDialog.isInitialized) {
                        mBackCouponDialog.setTexts(timeParts.toTypedArray())
                    }

                    if (countDown <= 0){
                        //  活动倒计时结束，刷新优惠券数据
                        EventBus.getDefault().post(ActivityRefreshEvent())
                        refreshPriceAndCoupon()
                        // A looping activity restarts a full cycle. Stamping activity_time lets
                        // applyActivityCountdown compute the same phase after the page is
                        // reopened.
                        if (saleTime > 0){
                            //  如果配置后台循环时间就循环展示活动
                            countDown = saleTime
                            mSpUtils.putLong("activity_time", System.currentTimeMillis())
                            this.sendEmptyMessageDelayed(101, 1000)
                        }else{
                            //  重新刷新数据
                            configLoaded = false
                            goodsLoaded = false
                            loadVipConfig()
                            fetchActivityConfig()
                        }
                    }else{
                        this.sendEmptyMessageDelayed(101, 1000)
                    }
                }

                102 -> {
                    //  优惠券倒计时
                    oldCouponTime -= 1000
                    // When the coupon runs out, the original-price line is restored in the default
                    // grey without strikethrough. refreshPriceAndCoupon then deletes the aged row
                    // and hides the countdown, and message 102 is not re-posted.
                    if (oldCouponTime <= 0){
                        val productOriginalPrice = mAdapter.selectedItem.productOriginalPrice
                        setOriginalPriceText(
                            if (productOriginalPrice.isNullOrEmpty()) "" else "原价:¥$productOriginalPrice",
                            false
                        )
                        refreshPriceAndCoupon()
                    }else{
                        val timeParts = MediaUtils.formatDuration(oldCouponTime, true).split(":")
                        mBinding.tvItem1.text = timeParts[0]
                        mBinding.tvItem2.text = timeParts[1]
                        mBinding.tvItem3.text = timeParts[2]
                        this.sendEmptyMessageDelayed(102, 1000)
                    }
                }
            }
        }
    }

    override fun createContentView() : View {
        // mBinding is assigned here, and init, the handler and every view access depend on it.
        mBinding = SettingsBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun onResult(result: Int) {
        // A result of 1 shows the tip that no ad was available and the coupon was granted anyway;
        // any other value shows the plain granted tip. Both paths write coupon rows and reprice.
        if (result == 1) {
            showSuccessTip("暂无广告可观看，优惠券已发放")
        } else {
            showSuccessTip("优惠券已领取")
        }
        syncCouponRecords()
        refreshPriceAndCoupon()
    }

    override fun init() {
        super.init()
        mBinding.topBar.setTitle("会员中心")
        mBinding.topBar.setBackgroundAlpha(0)
        val backView = mBinding.topBar.addLeftBackImageButton()
        backView.setOnClickListener(DebouncedBackListener(backView, 200L, this))
        // Only the paint flag changes here; setOriginalPriceText later switches the strikethrough
        // off and on to match the text.
        mBinding.vipOriginalPrice.paint.isStrikeThruText = true
        mBinding.showMorePrivilege.paint.isUnderlineText = true
        // Choosing either payment radio button is reported as the vip_pay event.
        mBinding.rgOptions.setOnCheckedChangeListener { _, checkedId ->
            if (arrayOf(R.id.rb_first, R.id.rb_second).contains(checkedId)){
                AnalyticsHelper.onEvent("vip_pay")
            }
        }

        // Created before the config request, because applyActivityCountdown reads and writes
        // activity_time through it once the banner loads.
        mSpUtils = PreferenceUtil(mContext, pageType)
        loadVipConfig()
        fetchActivityConfig()

    }

    override fun onPaySuccess() {
        // Reports the purchase with the order fields kept by the base class, turns ads off, and
        // returns RESULT_OK to the caller.
        super.onPaySuccess()
        //  支付成功埋点
        val bundle = Bundle()
        bundle.putString("\$OrderId", orderCode)
        bundle.putString("\$Price", price)
        bundle.putString("\$ProductId", mVip.productKey)
        bundle.putString("\$ProductName", orderRemark)
        bundle.putString("\$PayType", payType)
        HiAnalytics.getInstance(mContext).onEvent("\$CompletePurchase", bundle)

        toast("会员开通成功")
        AdConfig.adEnabled = false
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPause() {
        super.onPause()
        AnalyticsHelper.onPageEnd("会员页")
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.onPageStart("会员页")
    }

    override fun onDestroy() {
        // Both countdowns stop with the page.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun doOnBackPressed() {
        // Members leave at once. Non-members with coupons from the config see the coupon dialog;
        // everyone else sees the exit dialog.
        if (UserManager.getInstance().isVip) {
            super.doOnBackPressed()
            return
        }
        // mCouponList is assigned only on a code-200 config response, so it is checked for
        // initialization before use.
        if (this::mCouponList.isInitialized && mCouponList.isNotEmpty()){
            //  显示优惠券dialog
            if (this::mBackCouponDialog.isInitialized){
                if (!mBackCouponDialog.isShowing){
                    mBackCouponDialog.show()
                }
            }else{
                // The dialog is built once and reused. Its listener finishes leaving the page.
                mBackCouponDialog = CouponDialog(mContext)
                mBackCouponDialog.setVipNavigator(this)
                mBackCouponDialog.setListener {
                    super.doOnBackPressed()
                }
                // Runs on every show, so the dialog always gets the current countdown digits and
                // the coupon list.
                mBackCouponDialog.setOnShowListener {
                    val time = MediaUtils.formatDuration(countDown, true)
                    mBackCouponDialog.setTexts(time.split(":").toTypedArray())
                    if (this::mCouponList.isInitialized && mCouponList.isNotEmpty()) {
                        mBackCouponDialog.setCoupons(mCouponList)
                    }
                }
                mBackCouponDialog.show()
            }
            return
        }

        showExitDialog {
            super.doOnBackPressed()
        }
    }

    private fun autoGrantCoupons() {
        // Coupons are written without an ad only when AdConfig.isShowAd() is true;
        // bindActivityConfig shows the coupon layout only when it is false.
        if (AdConfig.isShowAd()) {
            syncCouponRecords()
            refreshPriceAndCoupon()
        }
    }

    private fun hideCouponCountdown() {
        // Stops the coupon ticks. The hint says no coupon is available if any row exists for this
        // page and activity type; otherwise it invites the user to watch an ad.
        handler.removeMessages(102)
        mBinding.llCouponTime.visibility = View.GONE
        if (LitePal.where("pageType=? and notifiType=?", pageType, activeType.toString()).count(CouponLocalModel::class.java) > 0){
            //  如果已经领取的话
            mBinding.tvHint.text = "暂无可用优惠券"
        }else{
            mBinding.tvHint.text = "看广告领优惠劵，最高享0元购！"
        }
    }

    private fun startPayment() {
        if (UserManager.getInstance().isVip) {
            showWarningTip("您已经是会员了")
            return
        }
        AnalyticsHelper.onEvent("vip_open")
        // rbFirst selects wxpay, and anything else alipay. The order carries the current
        // couponModel's id, or null when no coupon is held.
        if (mBinding.rbFirst.isChecked) {
            payType = "wxpay"
            createOrder(couponModel?.couponId)
        } else {
            payType = "alipay"
            createOrder(couponModel?.couponId)
        }
    }

    //region 接口相关
    private fun findGoodsByKey(key: String) = vipGoodsList.find { it.productKey == key }

    /**
     * 请求活动配置
     */
    private fun fetchActivityConfig() {
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // page's lifecycle. Success and error both end in a callback that sets configLoaded.
        RxHttp.postForm("api/vip/queryActivityConfig")
            .add("key", "YOUR_APP_KEY")
            .add("userId", UserManager.getInstance().userId)
            .asClass(ActivityConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                this@VipActivity::onConfigLoaded,
                this@VipActivity::onConfigError
            )
    }

    private fun onConfigLoaded(data: ActivityConfigModel) {
        // A non-200 code leaves mCouponList unset and skips the banner and coupons, but still lets
        // the goods list appear.
        if (data.code == 200) {
            mCouponList = data.couponList
            bindActivityConfig(data.obj)
            autoGrantCoupons()
        }
        configLoaded = true
        if (goodsLoaded) {
            onVipDataLoaded()
        }
    }

    private fun onConfigError(throwable: Throwable) {
        throwable.printStackTrace()
        configLoaded = true
        if (goodsLoaded) {
            onVipDataLoaded()
        }
    }


    private fun syncCouponRecords() {
        // Rows past their own expiry are pruned first. For each server coupon, the row for this
        // page, vipType and activity type is kept while younger than cDown minutes, replaced once
        // older, and created when missing. For example, cDown 30 gives 1,800,000 ms, so a row
        // received 31 minutes ago is replaced by a fresh one. mCouponList must already be set by a
        // code-200 config.
        AppDataHelper.deleteExpiredCoupons(pageType)
        mCouponList.forEach { data ->
            val coupon = LitePal.where("pageType=? and vipType=? and notifiType=?", pageType, data.vipType.toString(), activeType.toString()).findFirst(CouponLocalModel::class.java)
            if (coupon != null) {
                if (System.currentTimeMillis() - coupon.receiveTime >= coupon.cDown * 60000L) {
                    LitePal.delete(CouponLocalModel::class.java, coupon.id.toLong())
                    AppDataHelper.saveCouponRecord(data, pageType)
                }
            } else {
                AppDataHelper.saveCouponRecord(data, pageType)
            }
        }
    }
    //endregion

    //region initializeWidgets
    private fun showExitDialog(action: () -> Unit) {
        // The dialog can't be cancelled by back or outside touch. Close only dismisses it;
        // continue dismisses it and then runs action, which leaves the page.
        Dialog(mContext, R.style.AD_Dialog).apply {
            setContentView(R.layout.dialog_vip_exit)
            val closeView = findViewById<QMUIAlphaImageButton>(R.id.iv_close)
            closeView.setOnClickListener(DebouncedDismissListener(closeView, 200L, this))
            val continueView = findViewById<QMUIAlphaTextView>(R.id.tv_continue)
            continueView.setOnClickListener(DebouncedDismissCallbackListener(continueView, 200L, this, action))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }.show()
    }

    //  设置活动配置
    private fun bindActivityConfig(data: ActivityConfigObjModel) {
        // activeType selects which coupon rows apply and how applyActivityCountdown computes its
        // time.
        activeType = data.activeType
        mBinding.ivArrow.setBackgroundColor(Color.TRANSPARENT)
        Glide.with(mContext).load(data.backgroundUrl).into(mBinding.ivArrow)
        //  限时优惠  icon
        Glide.with(mContext).asBitmap().load(data.saleBanner).into(object :CustomTarget<Bitmap>(){
            // Digit positions in the config are in banner-bitmap pixels and are scaled with the
            // bitmap. Example: a view 1080 px wide and a bitmap 720 px wide give scale 1.5, so
            // hourLx 100 becomes a left margin of 150.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Scaled once the banner is laid out: a cached image can arrive before the first layout.
                mBinding.activityBanner.doOnLayout {
                    // 按控件宽度计算缩放比例
                    val scale = mBinding.activityBanner.width.toFloat() / resource.width
                    val matrix = Matrix()
                    matrix.setScale(scale, scale)
                    val icon = Bitmap.createBitmap(resource, 0, 0, resource.width, resource.height, matrix, true)
                    mBinding.activityBanner.setImageBitmap(icon)
                    mBinding.activityBanner.visibility = View.VISIBLE
                    val layoutParams = mBinding.activityHour.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins((data.hourLx * scale).toInt(), (data.hourLy * scale).toInt(), 0, 0)
                    mBinding.activityHour.layoutParams = layoutParams
                    mBinding.activityHour.visibility = View.VISIBLE
                    val layoutParams1 = mBinding.activityMinute.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams1.setMargins((data.minuteLx * scale).toInt(), (data.minuteLy * scale).toInt(), 0, 0)
                    mBinding.activityMinute.layoutParams = layoutParams1
                    mBinding.activityMinute.visibility = View.VISIBLE
                    val layoutParams2 = mBinding.activitySecond.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams2.setMargins((data.secondLx * scale).toInt(), (data.secondLy * scale).toInt(), 0, 0)
                    mBinding.activitySecond.layoutParams = layoutParams2
                    mBinding.activitySecond.visibility = View.VISIBLE
                    //  开始活动倒计时
                    applyActivityCountdown(data)
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })

        // An empty fontColor keeps the countdown's own colour; the coupon layout still shows.
        if (data.fontColor.isNotEmpty()) {
            //  设置字体颜色
            val colorResult = Color.parseColor(data.fontColor)
            mBinding.activityHour.textColor = colorResult
            mBinding.activityMinute.textColor = colorResult
            mBinding.activitySecond.textColor = colorResult
        }


        // The coupon layout appears only when the config lists coupons and AdConfig.isShowAd() is
        // false.
        if (mCouponList.isNotEmpty() && !AdConfig.isShowAd()) {
            mBinding.couponLayout.visibility = View.VISIBLE
        }
    }


    private fun refreshPriceAndCoupon() {
        // Starts from the undiscounted price and returns early when the base class reports no
        // goods selected.
        price = mPayPrice
        mBinding.tvFooter2.text = price
        if(isVipGoodsMissing()) return
        AppDataHelper.deleteExpiredCoupons(pageType)
        // The coupon is matched to the selected product by its vipType, and its row is deleted
        // once older than cDown minutes.
        couponModel = LitePal.where("vipType=? and notifiType=? and pageType=?", mVip.productKey, activeType.toString(), pageType).findFirst(CouponLocalModel::class.java)
        if (couponModel != null) {
            couponTime = couponModel!!.cDown * 60000L
            val elapsed = System.currentTimeMillis() - couponModel!!.receiveTime
            if (elapsed >= couponTime) {
                LitePal.delete(CouponLocalModel::class.java, couponModel!!.id.toLong())
                hideCouponCountdown()
                return
            }
            oldCouponTime = couponTime - elapsed
            // Removing pending ticks first keeps one tick chain; otherwise each reprice would add
            // a chain and the coupon timer would run faster.
            handler.removeMessages(102)
            handler.sendEmptyMessage(102)
            // 展示优惠券
            mBinding.llCouponTime.visibility = View.VISIBLE
            mBinding.tvCount.text = couponModel!!.retContent
            // The discount comes from double arithmetic rounded half-up to 2 places with zeros
            // stripped. 68 − 20 gives "48" and 19.9 − 10 gives "9.9". A coupon larger than the
            // price, such as 80 off 68, leaves the full price.
            price =
                if (mPayPrice.toDouble() - couponModel!!.price < 0) {
                    mPayPrice
                } else {
                    BigDecimal(mPayPrice.toDouble() - couponModel!!.price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
                }
            mBinding.tvFooter2.text = price
            mBinding.tvHint.text = couponModel!!.retContent
            // While a coupon applies, the original-price line shows the coupon text in red without
            // strikethrough.
            setOriginalPriceText(couponModel!!.retContent, false, Color.parseColor("#FF4316"))
        } else {
            hideCouponCountdown()
        }
    }

    /**
     * The defaults give the struck-through grey look of an original price.
     */
    private fun setOriginalPriceText(content: CharSequence, isStrikeThruText: Boolean = true, textColor: Int = Color.parseColor("#9B9B9B")) {
        mBinding.vipOriginalPrice.text = content
        mBinding.vipOriginalPrice.textColor = textColor
        mBinding.vipOriginalPrice.paint?.isStrikeThruText = isStrikeThruText

    }
    //endregion

    //region initializeInterfaces
    private fun onGoodsItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is priced only when the adapter's setSelectedPosition returns true.
        if (ClickDebounce.isFastClick()) return
        if (mAdapter.setSelectedPosition(position)) {
            selectGoods(mAdapter.selectedItem)
        }
    }

    fun selectWechatAndPay() {
        // Ticks the agreement box and pays with whichever payment radio button is checked.
        mBinding.cbAgree.isChecked = true
        startPayment()
    }

    //endregion
    private fun applyActivityCountdown(data: ActivityConfigObjModel) {

        // Activity type 3 counts down to activityDeadline, and a positive newUserTime is used
        // next. Otherwise the time left in the repeating cycle is derived from the stored start
        // stamp.
        if (activeType == 3){
            countDown = data.activityDeadline
        }else if (data.newUserTime > 0){
            //  新用户
            countDown = data.newUserTime
        }else{
            saleTime = data.saleCycle * 60000L
            val configTime = mSpUtils.getLong("activity_time", 0)
            val now = System.currentTimeMillis()
            val currentTime = now - configTime

            // Example: saleCycle 60 gives 3,600,000 ms, and a stamp 20 minutes old leaves
            // 2,400,000 ms. With no stamp stored (0), the elapsed time exceeds the cycle, so a
            // full cycle starts and now is stored.
            if (currentTime >= saleTime){
                //  超过循环周期就从当前时间重新开始展示限时活动
                countDown = saleTime
                mSpUtils.putLong("activity_time", now)
            }else{
                countDown = saleTime - currentTime
            }
        }

        handler.sendEmptyMessage(101)
    }

    private fun selectGoods(data: VipGoodsModel) {
        // mVip and mPayPrice are base-class fields that startPayment's order creation relies on,
        // and refreshPriceAndCoupon reads them.
        mVip = data
        mPayPrice = mVip.productPrice
        setOriginalPriceText("原价:¥" + mVip.productOriginalPrice)
        refreshPriceAndCoupon()
    }

    /**
     * Goods and activity config load independently and may finish in either order. goodsLoaded
     * records that goods are ready, and configLoaded that config is done, whether it succeeded or
     * failed. The list is only built once both are set.
     */
    override fun onVipDataLoaded() {
        goodsLoaded = true
        if (!configLoaded) {
            return
        }

        // Goods are shown in key order 0, 4, 2, 1, and any missing key is skipped.
        val showList = mutableListOf<VipGoodsModel>()
        findGoodsByKey("0")?.let { showList.add(it) }
        findGoodsByKey("4")?.let { showList.add(it) }
        findGoodsByKey("2")?.let { showList.add(it) }
        findGoodsByKey("1")?.let { showList.add(it) }

        // Exactly three goods get a 3-column grid; any other count gets a horizontal list.
        val isThreeColumns = showList.size == 3

        mBinding.rvList.layoutManager = if (isThreeColumns) GridLayoutManager(mContext, 3) else LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL, false
        )
        (mBinding.rvList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = VipGoodsAdapter(isThreeColumns)
        mAdapter.setOnItemClickListener(this@VipActivity::onGoodsItemClick)

        mBinding.rvList.adapter = mAdapter
        mAdapter.setList(showList)
        // The adapter's initial selection sets the price shown when the page first appears.
        selectGoods(mAdapter.selectedItem)
    }

    fun vipBtnClick(view: View) {
        // One fast-click guard covers every button handled here.
        if(ClickDebounce.isFastClick()) return
        when (view) {
            mBinding.showMorePrivilege -> {
                mBinding.showMorePrivilege.visibility = View.GONE
                mBinding.morePrivilege.visibility = View.VISIBLE
            }
            mBinding.btnBack -> {
                mBinding.showMorePrivilege.visibility = View.VISIBLE
                mBinding.morePrivilege.visibility = View.GONE
            }
            // No ad is offered once any coupon row exists for this page and activity type.
            // Otherwise a full-screen ad runs with this page as its callback, and onResult
            // follows.
            mBinding.tvHint -> {
                //  判断领取优惠券
                AppDataHelper.deleteExpiredCoupons(pageType)
                if (LitePal.where("pageType=? and notifiType=?", pageType, activeType.toString()).count(CouponLocalModel::class.java) > 0){
                    //  如果已经领取的话
                    return
                }
                AdLoader.getInstance().apply {
                    //  看广告领取优惠券
                    setActivity(activity)
                    showFullScreenVideoAd(this@VipActivity)
                }
            }
            mBinding.tvAction -> {
                // Opens PrivacyActivity with argument 2.
                PrivacyActivity.start(this, 2)
            }
            mBinding.btnMore -> {
                // With the agreement already checked, payment starts directly; otherwise a
                // BuyDialog is shown whose listener wraps this page.
                if (mBinding.cbAgree.isChecked) {
                    startPayment()
                    return
                }
                BuyDialog(mContext).apply {
                    setListener(VipBuyListener(this@VipActivity))
                }.show()
            }
        }
    }

    /**
     * A back click is ignored when it comes within interval ms of the last accepted click on the
     * same view. It then runs the page's own back logic, which may show a dialog instead of
     * leaving.
     */
    private class DebouncedBackListener(
        private val view: View,
        private val interval: Long,
        private val activity: VipActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(view)
            // A click counts only when more than interval ms have passed since the last accepted
            // click on the same view. Checkable views always pass.
            if (currentTime - lastClickTime > interval || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, currentTime)
                activity.doOnBackPressed()
            }
        }
    }

    /**
     * Uses the same timing rule as the back listener. With an interval of 200, clicks at 1000 and
     * 1150 ms accept only the first, and a later click at 1250 ms is accepted.
     */
    private class DebouncedDismissListener(
        private val view: View,
        private val interval: Long,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(view)
            if (currentTime - lastClickTime > interval || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, currentTime)
                dialog.dismiss()
            }
        }
    }

    /**
     * Uses the same timing rule, with an action run after the dismissal.
     */
    private class DebouncedDismissCallbackListener(
        private val view: View,
        private val interval: Long,
        private val dialog: Dialog,
        private val action: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(view)
            if (currentTime - lastClickTime > interval || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, currentTime)
                // The dialog is dismissed before the action runs.
                dialog.dismiss()
                action()
            }
        }
    }
}
