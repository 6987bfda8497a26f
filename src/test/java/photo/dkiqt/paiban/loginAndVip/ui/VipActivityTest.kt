/*
 * Tests VipActivity's goods list, coupon, agreement check and billing against the local backend.
 * The first test waits for four goods and the 58 price, and checks that the countdown digits sit
 * inside the activity banner. It fails one purchase while billing is unpaid, then sets
 * BackendServer's billing flag inside try/finally so other tests still see unpaid billing. A paid
 * purchase makes the user permanent VIP and turns off AdConfig.adEnabled, which the test switches
 * back on. The second test blocks ads so the rewarded-ad step hands over the coupon directly, then
 * checks the coupon dialog that back opens.
 */
package photo.dkiqt.paiban.loginAndVip.ui

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import local.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.AccountTesting.contentView
import photo.dkiqt.paiban.account.AccountTesting.dialogText
import photo.dkiqt.paiban.account.AccountTesting.loginNewUser
import photo.dkiqt.paiban.account.AccountTesting.startBackend
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.ad.AdConfig
import photo.dkiqt.paiban.binding.SettingsBinding
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.tap
import photo.dkiqt.paiban.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    @Test
    fun goodsCouponAgreementAndAnOrderThatStaysUnpaidUntilBillingPays() {
        startBackend()
        loginNewUser("13800000003")
        val controller = Robolectric.buildActivity(VipActivity::class.java).setup()
        val activity = controller.get()
        val b = SettingsBinding.bind(contentView(activity))
        assertTrue(waitFor { b.rvList.adapter?.itemCount == 4 })
        // 永久会员 68 less the activity's 10 yuan coupon
        assertTrue(waitFor { b.tvFooter2.text.toString() == "58" })
        assertEquals("已领取10元优惠券", b.tvHint.text.toString())
        assertTrue(waitFor { b.activityHour.text.matches(Regex("\\d+")) && b.activityBanner.drawable != null })
        // box() builds the view's rectangle in window coordinates from getLocationInWindow plus
        // its size. contains() then holds only if a countdown field lies wholly within the banner.
        fun View.box() = IntArray(2).also { getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
        assertTrue(waitFor { listOf(b.activityHour, b.activityMinute, b.activitySecond).all { b.activityBanner.box().contains(it.box()) } })

        b.btnMore.slowClick()
        val buyDialog = ShadowDialog.getLatestDialog() as BuyDialog
        assertFalse(b.cbAgree.isChecked)
        // The agreement box starts unchecked. Tapping buy in the dialog checks it and goes on to
        // payment, which stays unpaid here.
        buyDialog.findViewById<View>(R.id.btn_buy).tap()
        assertTrue(b.cbAgree.isChecked)
        assertTrue(waitFor { dialogText().contains("支付未完成") })
        assertFalse(UserManager.getInstance().isVip)
        assertFalse(activity.isFinishing)

        BackendServer.setBillingPaid(true)
        try {
            b.btnMore.slowClick()
            // With billing marked paid, the same button completes the purchase and finishes the
            // page.
            assertTrue(waitFor { activity.isFinishing })
        } finally {
            BackendServer.setBillingPaid(false)
        }
        assertTrue(UserManager.getInstance().isVip)
        assertEquals("永久", UserManager.getInstance().user.vipDay)
        assertFalse(AdConfig.adEnabled)
        // adEnabled is a static, so it is restored here for the tests that follow.
        AdConfig.adEnabled = true

        // The countdown stops with the page.
        val second = b.activitySecond.text.toString()
        controller.pause().stop().destroy()
        // Three seconds of main-looper time pass after destroy. A countdown still running would
        // have changed the seconds text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(second, b.activitySecond.text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun withAdsBlockedTheRewardedAdFallbackHandsTheCouponAndBackOffersIt() {
        startBackend()
        loginNewUser("13800000013")
        AdConfig.adBlocked = true
        try {
            val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
            val b = SettingsBinding.bind(contentView(activity))
            // Before the coupon is handed over the price is the full 68; afterwards it is 68 − 10
            // = 58.
            assertTrue(waitFor { b.tvFooter2.text.toString() == "68" })
            b.tvHint.slowClick()
            assertTrue(waitFor { dialogText().contains("暂无广告可观看，优惠券已发放") })
            assertEquals("58", b.tvFooter2.text.toString())

            activity.onBackPressed()
            val coupon = ShadowDialog.getLatestDialog() as CouponDialog
            // The dialog's coupon list fills in later, so waitFor polls until it holds three
            // items.
            assertTrue(waitFor { coupon.findViewById<RecyclerView>(R.id.rv_coupon).adapter!!.itemCount == 3 })
            assertEquals(1, coupon.findViewById<TextView>(R.id.tv_number_third).lineCount)
            coupon.findViewById<View>(R.id.btn_yes).tap()
            assertTrue(activity.isFinishing)
        } finally {
            // adBlocked is a static, so it is cleared even if an assertion fails.
            AdConfig.adBlocked = false
        }
    }
}
