/*
 * Shows a save-page purchase panel in one of two layouts, picked by the type attribute: a
 * three-column grid of VIP goods, or a pay panel with a coupon countdown, a buy-notice checkbox
 * and a pay button. In grid mode, setVipData filters the goods by configured name and count pairs
 * and prices each one against a coupon stored locally through LitePal. loadData fetches coupon
 * offers over RxHttp and shows a claim dialog; receiveCoupon and updateCoupon then store the
 * coupon and reprice the selected item. In pay mode, startCountdown drives a main-looper Handler
 * that ticks once a second and reports through VipPayListener. Listener events are dropped while
 * no listener is set, so listeners should be registered before loading data.
 */
package photo.dkiqt.paiban.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.media.picker.utils.MediaUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.math.BigDecimal
import java.math.RoundingMode

import org.litepal.LitePal

import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.PrivacyActivity
import photo.dkiqt.paiban.adapter.VipAdapter
import photo.dkiqt.paiban.loginAndVip.model.ActivityCouponModel
import photo.dkiqt.paiban.loginAndVip.model.CouponLocalModel
import photo.dkiqt.paiban.loginAndVip.model.PreferentialConfigModel
import photo.dkiqt.paiban.loginAndVip.model.VipGoodsModel
import photo.dkiqt.paiban.loginAndVip.ui.BuyDialog
import photo.idphoto.paiban.util.AnalyticsHelper
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.clickWithTrigger
import photo.dkiqt.paiban.view.dialog.PayWayDialog

import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class SaveVipView : FrameLayout {

    // 0: vip goods list, otherwise the pay panel
    private var mType: Int = 0
    /**
     * Full goods list from the caller, kept so that refreshVipData can rebuild the filtered list
     * after coupons change.
     */
    private var mVipList: ArrayList<VipGoodsModel>? = null
    private var mVipAdapter: VipAdapter? = null
    private var mVipInfoListener: VipInfoListener? = null
    /**
     * Pairs of productName and accNum that choose which goods are shown and in what order; an
     * empty second value matches on the name alone.
     */
    private var mNeedVipConfig: Array<Pair<String, String>>? = null
    /**
     * Position that setVipData selected; notCoupon only clears the coupon flag while the selection
     * is still here.
     */
    private var mDefaultCheckPosition: Int = 0

    /**
     * Coupon last found for a product by loadVipInfoReal or updateCoupon, or null when that
     * product has none.
     */
    var mCoupon: CouponLocalModel? = null
    val pageType: String
        get() = mPageType
    val couponModels: ArrayList<ActivityCouponModel>
        get() = mCouponModels

    private lateinit var mTextBuyKnow: TextView
    /**
     * Indexed by setBuyKnowText; indexes outside 0..1 are ignored.
     */
    private val mBuyKnowText = arrayOf(
        "购买须知：\n" +
                "1.您发起支付后，系统将会自动您的图片保存至相册，支付完成后，请移步至相册进行查看。\n" +
                "2.单次:您支付的费用只为本次处理费用，下次处理将再次进行付费。\n" +
                "3.五次/月:您成功支付后，30天内您可以保存五次处理好的图片，并且无需再次付费，建议您购买本商品。",
        "购买须知：\n" +
                "您发起支付后，系统将会自动您的图片保存至相册，支付完成后，请移步至相册进行查看。"
    )

    private lateinit var mLayoutCouponTime: LinearLayout
    private lateinit var mTextCouponTitle: TextView
    private lateinit var mTextTimeHour: TextView
    private lateinit var mTextTimeMinute: TextView
    private lateinit var mTextTimeSecond: TextView
    private lateinit var mTextPrice: TextView
    private lateinit var mTextCoupon: TextView

    /**
     * Every LitePal coupon query and every cleanup here is scoped by this page key.
     */
    private val mPageType = "SavePage"
    private var mVipPayListener: VipPayListener? = null

    private val mCouponModels = ArrayList<ActivityCouponModel>()

    /**
     * Only written, by startCountdown; the handler reads mCouponCountdownTime alone.
     */
    private var mCouponMaxTime = 0L
    /**
     * Milliseconds left; the handler lowers it by 1000 per tick.
     */
    private var mCouponCountdownTime = 0L
    /**
     * Runs on the main looper, so it can touch views directly; messages with what 101 are the only
     * ticks sent, and stopCountdown removes them.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // The first tick arrives at once, so the first value shown is already one second
            // lower: starting at 5000 ms shows 4000, 3000, 2000 and 1000, and the next tick
            // reaches 0 and ends.
            mCouponCountdownTime -= 1000
            if (mCouponCountdownTime <= 0) {
                // Returning here without queuing another message is what stops the loop.
                mVipPayListener?.onCountdownOver()
                return
            }

            val countdown = MediaUtils.formatDuration(mCouponCountdownTime, true)
            // The code expects three colon-separated fields and indexes them directly.
            countdown.split(":").also {
                mTextTimeHour.text = it[0]
                mTextTimeMinute.text = it[1]
                mTextTimeSecond.text = it[2]
            }
            mVipPayListener?.onCountdown(countdown)

            // Re-queues itself, so the loop keeps going until it ends or stopCountdown removes the
            // message.
            sendEmptyMessageDelayed(101, 1000L)
        }
    }

    /**
     * Formats the remaining time the same way the handler does, for callers outside the tick.
     */
    val countdownTime: String
        get() = MediaUtils.formatDuration(mCouponCountdownTime, true)

    /**
     * Reads a pay-layout view, so it is only meant for the pay mode.
     */
    val isCouponVisible: Boolean
        get() = mLayoutCouponTime.visibility == View.VISIBLE

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * initAttrs must run before init, because init chooses the layout from mType.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs)
        init()
    }

    /**
     * Only the views of the chosen layout are bound; the other mode's lateinit views and adapter
     * stay unset, and setVipData does nothing without an adapter.
     */
    private fun init() {
        if (mType == 0) {
            initVipInfo()
        } else {
            initVipPay()
        }
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs ?: return
        val a = context.obtainStyledAttributes(attrs, R.styleable.SaveVipView)
        // Falls back to the current value, so a missing attribute keeps grid mode.
        mType = a.getInt(R.styleable.SaveVipView_type, mType)
        a.recycle()
    }

    private fun initVipInfo() {
        LayoutInflater.from(context).inflate(R.layout.layout_save_vip_info, this, true)

        val recyclerView = findViewById<RecyclerView>(R.id.rv_vip)
        mTextBuyKnow = findViewById(R.id.tv_buy_know)

        mVipAdapter = VipAdapter().also {
            it.setOnItemClickListener { _, _, position ->
                if (it.setSelectedPosition(position)) {
                    mVipInfoListener?.onVipCheck(
                        it.selectedItem,
                        position
                    )
                }
            }
        }
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mVipAdapter
    }

    private fun initVipPay() {
        LayoutInflater.from(context).inflate(R.layout.layout_save_vip_pay, this, true)

        mLayoutCouponTime = findViewById(R.id.layout_coupon_time)
        mTextCouponTitle = findViewById(R.id.tv_coupon_title)
        mTextTimeHour = findViewById(R.id.tv_time_hour)
        mTextTimeMinute = findViewById(R.id.tv_time_minute)
        mTextTimeSecond = findViewById(R.id.tv_time_second)
        mTextPrice = findViewById(R.id.tv_price)
        mTextCoupon = findViewById(R.id.tv_coupon)

        val isKnowCheckBox: CheckBox = findViewById(R.id.chk_is_know)
        val buttonPay: View = findViewById(R.id.btn_pay)
        // With the notice already checked, payment opens at once; otherwise BuyDialog asks first,
        // and confirming it ticks the box before opening the pay dialog.
        buttonPay.clickWithTrigger {
            if (isKnowCheckBox.isChecked) {
                showPayDialog()
            } else {
                BuyDialog(context).also {
                    it.setListener(object : BuyDialog.Listener {
                        override fun buy() {
                            isKnowCheckBox.isChecked = true
                            showPayDialog()
                        }

                        override fun cancel() {}
                    })
                    it.show()
                }
            }
        }

        val textPrivacy: View = findViewById(R.id.tv_privacy)
        textPrivacy.clickWithTrigger {
            PrivacyActivity.start(context, 2)
        }
    }

    /**
     * Looks up the local coupon for the product, using vipTimes "0" when accNum is null or empty,
     * and sets productPriceReal. Example: price "9.9" with coupon 3.0 gives 6.9, rounded half-up
     * to 6.90 and shown as "6.9". If the coupon exceeds the price, the original price string is
     * kept.
     */
    private fun loadVipInfoReal(vipGoodModel: VipGoodsModel): VipGoodsModel {
        mCoupon = LitePal.where(
            "pageType=? and vipType=? and vipTimes=?", mPageType,
            vipGoodModel.productKey,
            if (vipGoodModel.accNum.isNullOrEmpty()) "0" else vipGoodModel.accNum
        ).findFirst(CouponLocalModel::class.java)
        // With no coupon, the real price is the list price.
        if (mCoupon == null) {
            vipGoodModel.productPriceReal = vipGoodModel.productPrice
            return vipGoodModel
        }

        val priceReal = vipGoodModel.productPrice.toDouble() - mCoupon!!.price
        vipGoodModel.productPriceReal =
            if (priceReal < 0) vipGoodModel.productPrice else BigDecimal(priceReal)
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString()
        return vipGoodModel
    }

    /**
     * Clears the coupon mark only when the selection is still the default item, but always tells
     * the listener.
     */
    private fun notCoupon() {
        val vipAdapter = mVipAdapter!!
        if (vipAdapter.getSelectedPosition() == mDefaultCheckPosition) {
            vipAdapter.setCouponChecked(false)
        }

        mVipInfoListener?.onNotCoupon()
    }

    /**
     * Returns an empty list until setVipData has supplied both the goods and the config. The order
     * follows the config pairs, not the goods list; a product matched by several pairs is added
     * once per match, and each added item is repriced in place.
     */
    private fun refreshVipData(): ArrayList<VipGoodsModel> {
        val vipList = mVipList ?: return arrayListOf()
        val needVipConfig = mNeedVipConfig ?: return arrayListOf()

        AppDataHelper.deleteExpiredCoupons(mPageType)

        val newVipList = ArrayList<VipGoodsModel>()
        for (pair in needVipConfig) {
            for (vip in vipList) {
                if (pair.second.isEmpty() && vip.productName == pair.first) {
                    newVipList.add(loadVipInfoReal(vip))
                } else if (vip.productName == pair.first && vip.accNum == pair.second) {
                    newVipList.add(loadVipInfoReal(vip))
                }
            }
        }
        return newVipList
    }

    /**
     * Each call appends to mCouponModels, which is exposed as couponModels; nothing here clears
     * it.
     */
    private fun queryRetentionConfig() {
        RxHttp.postForm("api/vip/queryPreferentialConfig")
            .add("key", "YOUR_APP_KEY")
            .add("notifiType", 4)
            .asClass(PreferentialConfigModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.obj.isNotEmpty()) {
                    mCouponModels.addAll(it.obj)
                }
            }
    }

    /**
     * The offer image comes from the first entry. The dialog is opened only from onResourceReady,
     * so it appears only once that image has loaded; placeholder and error drawables never reach
     * it.
     */
    private fun queryPreferentialConfig() {
        RxHttp.postForm("api/vip/queryPreferentialConfig")
            .add("key", "YOUR_APP_KEY")
            .asClass(PreferentialConfigModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.obj.isNotEmpty()) {
                    Glide.with(context)
                        .load(it.obj[0].retUrl)
                        .placeholder(R.mipmap.bg_coupon)
                        .error(R.mipmap.bg_coupon)
                        .into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                showCouponDialog(it.obj, resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                }
            }
    }

    /**
     * For each offered coupon, an existing record is kept while its cDown minutes have not yet
     * passed since receiveTime; an expired one is deleted and saved again, and a missing one is
     * saved. Example: cDown 30 allows 1,800,000 ms. The grid is then rebuilt so that prices
     * reflect the stored coupons.
     */
    internal fun receiveCoupon(activityCouponModels: List<ActivityCouponModel>) {
        AppDataHelper.deleteExpiredCoupons(mPageType)

        activityCouponModels.forEach {
            val localModel = LitePal.where(
                "pageType=? and vipType=? and vipTimes=?", mPageType, it.vipType.toString(),
                it.vipTimes.toString()
            ).findFirst(CouponLocalModel::class.java)
            if (localModel != null) {
                val diffTime = System.currentTimeMillis() - localModel.receiveTime
                val expiredTime = localModel.cDown * 60000L
                if (diffTime >= expiredTime) {
                    LitePal.delete(CouponLocalModel::class.java, localModel.id)
                    AppDataHelper.saveCouponRecord(it, mPageType)
                }
            } else {
                AppDataHelper.saveCouponRecord(it, mPageType)
            }
        }

        mVipAdapter?.setList(refreshVipData())
    }

    internal fun showPayDialog() {
        // The pay-way string chosen in the dialog is passed unchanged to onPay.
        PayWayDialog(context) {
            mVipPayListener?.onPay(it)
        }.show()
    }

    internal fun showCouponDialog(activityCouponModels: ArrayList<ActivityCouponModel>, drawable: Drawable) {
        // Skipped when the listener reports the coupon view is already showing, which avoids
        // offering the coupon twice.
        if (mVipInfoListener?.isCouponViewVisible() == true) {
            return
        }

        Dialog(context, R.style.CustomDialog).also { dialog ->
            dialog.setContentView(R.layout.dialog_tip_coupon)

            dialog.findViewById<ImageView>(R.id.iv).setImageDrawable(drawable)

            val tvSure: View = dialog.findViewById(R.id.tv_sure)
            // Dismisses, stores the coupons, then reprices the current selection; the order
            // matters because updateCoupon reads the stored records.
            tvSure.clickWithTrigger {
                dialog.dismiss()

                receiveCoupon(activityCouponModels)
                updateCoupon()
            }

            dialog.setOnShowListener {
                AnalyticsHelper.onEventByMode("A00007", "A00008")
            }
            //不支持点击或返回键取消
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Uses pay-layout views, like showCoupon below.
     */
    fun hideCoupon() {
        mLayoutCouponTime.visibility = View.GONE
        mTextCoupon.visibility = View.GONE
    }

    /**
     * The listener is told first; the two requests then run independently, and their results come
     * back on the main thread.
     */
    fun loadData() {
        mVipInfoListener?.onLoadData()
        queryRetentionConfig()
        queryPreferentialConfig()
    }

    /**
     * Counts every coupon record for this page, whatever the product.
     */
    fun notLocalCoupon(): Boolean {
        return LitePal.where("pageType=?", mPageType)
            .count(CouponLocalModel::class.java) == 0
    }

    fun setBuyKnowText(position: Int) {
        if (position >= 0 && position < mBuyKnowText.size) {
            mTextBuyKnow.text = mBuyKnowText[position]
        }
    }

    fun setPriceText(priceText: String) {
        mTextPrice.text = priceText
    }

    /**
     * The default selection is applied, and onVipCheck fired, only when the index fits the
     * filtered list; otherwise nothing is selected and mDefaultCheckPosition keeps its earlier
     * value.
     */
    fun setVipData(
        vipList: ArrayList<VipGoodsModel>, needVip: Array<Pair<String, String>>,
        defaultCheckPosition: Int = 0
    ) {
        mVipList = vipList
        mNeedVipConfig = needVip
        val newVipList = refreshVipData()

        mVipAdapter?.let {
            it.setList(newVipList)
            if (defaultCheckPosition in 0 until newVipList.size) {
                mDefaultCheckPosition = defaultCheckPosition
                it.setSelectedPosition(defaultCheckPosition)
                mVipInfoListener?.onVipCheck(
                    it.selectedItem,
                    defaultCheckPosition
                )
            }
        }
    }

    fun setVipInfoListener(listener: VipInfoListener) {
        mVipInfoListener = listener
    }

    fun setVipPayListener(listener: VipPayListener) {
        mVipPayListener = listener
    }

    fun showCoupon(coupon: CouponLocalModel) {
        mLayoutCouponTime.visibility = View.VISIBLE
        mTextCouponTitle.text = coupon.retContent
        mTextCoupon.visibility = View.VISIBLE
        mTextCoupon.text = coupon.retContent
    }

    /**
     * Stops any running loop before posting the first tick, so repeated calls never run two loops
     * at once.
     */
    fun startCountdown(mCouponMaxTime: Long, mCouponCountdownTime: Long) {
        this.mCouponMaxTime = mCouponMaxTime
        this.mCouponCountdownTime = mCouponCountdownTime

        stopCountdown()
        mHandler.sendEmptyMessage(101)
    }

    fun stopCountdown() {
        mHandler.removeMessages(101)
    }

    /**
     * onUpdateCoupon always fires, but the rest needs an adapter and a selected item. An expired
     * coupon is deleted and treated as absent. Otherwise the selected item is repriced, as in
     * loadVipInfoReal, and the listener gets the total window and the time left, both in ms.
     * Example: with cDown 10 received 4 minutes ago, that is 600,000 and 360,000.
     */
    fun updateCoupon() {
        mVipInfoListener?.onUpdateCoupon()

        val vipAdapter = mVipAdapter ?: return
        val vipGoodsModel = vipAdapter.selectedItem ?: return
        AppDataHelper.deleteExpiredCoupons(mPageType)
        mCoupon = LitePal.where(
            "pageType=? and vipType=? and vipTimes=?", mPageType,
            vipGoodsModel.productKey,
            if (vipGoodsModel.accNum.isNullOrEmpty()) "0" else vipGoodsModel.accNum
        ).findFirst(CouponLocalModel::class.java)
        if (mCoupon != null) {
            val expiredTime = 60000L * mCoupon!!.cDown
            val diffTime = System.currentTimeMillis() - mCoupon!!.receiveTime
            if (diffTime >= expiredTime) {
                LitePal.delete(CouponLocalModel::class.java, mCoupon!!.id)
                notCoupon()
                return
            }

            val productPriceReal = vipGoodsModel.productPrice.toDouble() - mCoupon!!.price
            val realPrice =
                if (productPriceReal < 0) vipGoodsModel.productPrice else BigDecimal(
                    productPriceReal
                )
                    .setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros()
                    .toPlainString()
            vipAdapter.selectedItem.productPriceReal = realPrice
            vipAdapter.setCouponChecked(true)

            mVipInfoListener?.onCouponCountdown(
                mCoupon!!, expiredTime, expiredTime - diffTime,
                realPrice
            )
        } else {
            notCoupon()
        }
    }

    /**
     * Callbacks from grid mode: selection, coupon pricing and countdown values, and the visibility
     * check that guards the coupon dialog.
     */
    interface VipInfoListener {
        fun isCouponViewVisible(): Boolean
        fun onCouponCountdown(
            couponLocalModel: CouponLocalModel,
            couponTotalTime: Long,
            couponTimeLeft: Long,
            productPriceReal: String
        )

        fun onLoadData()
        fun onNotCoupon()
        fun onUpdateCoupon()
        fun onVipCheck(vipGoodsModel: VipGoodsModel, position: Int)
    }

    /**
     * Callbacks from pay mode: each countdown tick, the countdown ending, and the chosen pay way.
     */
    interface VipPayListener {
        fun onCountdown(countdown: String)
        fun onCountdownOver()
        fun onPay(payWayString: String)
    }

}
