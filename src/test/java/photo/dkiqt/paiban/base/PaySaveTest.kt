/*
 * Covers the paid save on PreviewSaveActivity and PhotoSaveActivity against the local backend.
 * setUp writes a 60x80 solid blue JPEG, which open() passes to PreviewSaveActivity with the title
 * "预览". saved() counts the files in the app's image folder. Each test logs in a new phone number
 * and may buy a plan with buy(). It then checks which panel shows, the price after the coupon,
 * what back does, and whether a file is written or a save count spent. The coupon tests wait for
 * both the three-item VIP list and the coupon dialog before tapping, since both appear only after
 * loading.
 */
package photo.dkiqt.paiban.base

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.AccountTesting.buy
import photo.dkiqt.paiban.account.AccountTesting.clickDialogText
import photo.dkiqt.paiban.account.AccountTesting.dialogText
import photo.dkiqt.paiban.account.AccountTesting.loginNewUser
import photo.dkiqt.paiban.account.AccountTesting.startBackend
import photo.dkiqt.paiban.account.AccountTesting.contentView
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.activity.PreviewSaveActivity
import photo.dkiqt.paiban.activity.photo.PhotoSaveActivity
import photo.dkiqt.paiban.binding.SettingsBinding2
import photo.dkiqt.paiban.entity.Background
import photo.dkiqt.paiban.entity.IdPhoto
import photo.dkiqt.paiban.loginAndVip.ui.BuyDialog
import photo.dkiqt.paiban.showsWhole
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.tap
import photo.dkiqt.paiban.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PaySaveTest {
    private lateinit var image: File

    @Before
    fun setUp() {
        startBackend()
        image = File(App.getInstance().cacheDir, "preview.jpg")
        val bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private fun open(): ActivityController<PreviewSaveActivity> = Robolectric.buildActivity(
        PreviewSaveActivity::class.java,
        PreviewSaveActivity.createIntent(App.getInstance(), "预览", image.path)
    ).setup()

    /**
     * listFiles() returns null when the folder does not exist yet, which counts as 0 saved files.
     */
    private fun saved() = File(App.getInstance().imgPath).listFiles()?.size ?: 0

    @Test
    fun notVipSeesThePurchasePanelItsOrderStaysUnpaidAndBackOffersTheCoupons() {
        loginNewUser("13800000004")
        val activity = open().get()
        val bottom = activity.findViewById<View>(R.id.cl_bottom)
        val pay = activity.findViewById<View>(R.id.saveVipPay)
        // A user without VIP gets the purchase panel instead of the plain save bar.
        assertEquals(View.GONE, bottom.visibility)
        assertEquals(View.VISIBLE, pay.visibility)
        assertTrue(waitFor { activity.findViewById<RecyclerView>(R.id.rv_vip).adapter?.itemCount == 3 })
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_sure) != null })
        // Taking the coupon here is what lowers the price checked on the next line.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).slowClick()
        // 永久会员 68 less the save page's 8 yuan coupon
        assertEquals("60", pay.findViewById<TextView>(R.id.tv_price).text.toString())
        pay.findViewById<View>(R.id.btn_pay).slowClick()
        (ShadowDialog.getLatestDialog() as BuyDialog).findViewById<View>(R.id.btn_buy).tap()
        clickDialogText("支付宝")
        // The local backend leaves the order unpaid, so the dialog reports 支付未完成, nothing is saved
        // and the page stays open.
        assertTrue(waitFor { dialogText().contains("支付未完成") })
        assertEquals(0, saved())
        assertTrue(!activity.isFinishing)

        // With the order unpaid, the first back shows a one-coupon dialog instead of leaving.
        // After it is closed, a second back finishes the page.
        activity.onBackPressed()
        val backCoupons = ShadowDialog.getLatestDialog()
        assertEquals(1, backCoupons.findViewById<RecyclerView>(R.id.rvCoupon).adapter!!.itemCount)
        // The dialog marks no pay way but the one its order takes (the panel's 支付宝).
        assertTrue(backCoupons.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId in listOf(View.NO_ID, R.id.alipay))
        backCoupons.findViewById<View>(R.id.tvClose).slowClick()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onceTheCouponRunsOutBackAsksBeforeLeaving() {
        loginNewUser("13800000009")
        val activity = open().get()
        assertTrue(waitFor { activity.findViewById<RecyclerView>(R.id.rv_vip).adapter?.itemCount == 3 })
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_sure) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).tap()
        // The coupon taken has run out: its valid minutes have passed.
        LitePal.getDatabase().execSQL("update CouponLocalModel set receiveTime = 0")
        // With the coupon gone, back shows a confirm dialog instead of coupons. tvCancel keeps the
        // page open and tvComplete leaves.
        activity.onBackPressed()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm.findViewById<TextView>(R.id.tvTip).showsWhole())
        confirm.findViewById<View>(R.id.tvCancel).tap()
        assertFalse(confirm.isShowing || activity.isFinishing)
        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvComplete).tap()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun vipSavesThePreview() {
        loginNewUser("13800000005")
        // buy("0") makes the user VIP, so cl_bottom is visible and one click saves without any
        // payment step.
        buy("0")
        val activity = open().get()
        val bottom = activity.findViewById<View>(R.id.cl_bottom)
        assertEquals(View.VISIBLE, bottom.visibility)
        bottom.slowClick()
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(1, saved())
    }

    @Test
    fun aSaveCountLetsPhotoSaveSaveAndIsSpentOnTheServer() {
        loginNewUser("13800000008")
        // buy("2") gives a pack of 5 saves instead of VIP, as the next assertion shows.
        buy("2")
        assertEquals(5, UserManager.getInstance().vipTimes)
        // The spec is 295x413 px, printed at 25x35 mm.
        val spec = IdPhoto().apply { title = "一寸"; electronicWidth = 295; electronicHeight = 413; printingWidth = 25; printingHeight = 35 }
        val intent = PhotoSaveActivity.createIntent(App.getInstance(), image.path, spec, Background.loadBase()[0], false)
        val activity = Robolectric.buildActivity(PhotoSaveActivity::class.java, intent).setup().get()
        val b = SettingsBinding2.bind(contentView(activity))
        assertEquals("剩余5次", b.tvNum.text.toString())
        b.firstLayout.slowClick()
        // The save takes one from the local count, 5 to 4.
        assertTrue(waitFor { UserManager.getInstance().vipTimes == 4 })
        var refreshed = false
        // refreshUser reloads the user from the backend. Still reading 4 afterwards shows the
        // server spent the save too, not only the local copy.
        UserManager.getInstance().refreshUser { refreshed = true }
        assertTrue(waitFor { refreshed })
        assertEquals(4, UserManager.getInstance().vipTimes)
    }
}
