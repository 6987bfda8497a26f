/*
 * Exercises MainActivity's tabs, home entries and mine entries against the local backend, building
 * a fresh activity for each test. open clicks a view past the debounce and waits up to 10 s for a
 * started activity. It returns that activity's intent, so the asserts check the target class or
 * extras without building the target. Selecting tab 2 starts a screen instead of changing the
 * page.
 */
package photo.dkiqt.paiban.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.youth.banner.Banner
import local.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.AccountTesting
import photo.dkiqt.paiban.activity.guide.GuideOperateActivity
import photo.dkiqt.paiban.activity.order.ManualServiceActivity
import photo.dkiqt.paiban.activity.photo.PhotoTipActivity
import photo.dkiqt.paiban.ad.AdSdkManager
import photo.dkiqt.paiban.entity.IdPhoto
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.waitFor

/** J4 tabs and VIP promotion, J5 Home, J6 Mine, J7 about. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Kept so a test can pause and resume the activity after logging a user in.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        BackendServer.start()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    /** Clicks the view and returns the intent of the screen it opened, or fails. */
    private fun open(view: View): android.content.Intent {
        view.slowClick()
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The class name of the intent's component; throws for an intent without a component.
     */
    private fun android.content.Intent.screen() = component!!.className

    @Test
    fun tabsSwitchAndVipTabOpensVipCentre() {
        val tabs = activity.findViewById<QMUITabSegment>(R.id.cv_tab)
        val pager = activity.findViewById<QMUIViewPager>(R.id.vp_main)
        assertEquals(4, tabs.tabCount)
        tabs.selectTab(1)
        assertTrue(waitFor { pager.currentItem == 1 })
        tabs.selectTab(3)
        assertTrue(waitFor { pager.currentItem == 3 })
        tabs.selectTab(2)
        // the VIP centre (VipActivity.start), which logs a logged-out user in first, for buying
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("isBuy", false))
        // The pager stays on page 3, because tab 2 opens a screen rather than a page.
        assertEquals(3, pager.currentItem)
        // the promotion for a user who is not VIP, with the backend's card image
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<ImageView>(R.id.iv_art)?.drawable != null })
    }

    @Test
    fun homeOpensHowToSpecCardAndManualReview() {
        val banner = activity.findViewById<Banner<*, *>>(R.id.banner)
        // The banner's first page is the first child of the RecyclerView that is the first child
        // of its ViewPager2.
        val page = (banner.viewPager2.getChildAt(0) as RecyclerView).getChildAt(0)
        assertEquals(GuideOperateActivity::class.java.name, open(page).screen())
        val tip = open(activity.findViewById(R.id.nav_civil_service))
        assertEquals(PhotoTipActivity::class.java.name, tip.screen())
        assertEquals("国家公务员考试", tip.getParcelableExtra<IdPhoto>("model")!!.title)
        assertEquals(ManualServiceActivity::class.java.name, open(activity.findViewById(R.id.nav_manual)).screen())
    }

    @Test
    fun mineEntriesOpenTheirScreens() {
        activity.findViewById<QMUITabSegment>(R.id.cv_tab).selectTab(3)
        assertEquals(AboutUsActivity::class.java.name, open(activity.findViewById(R.id.about)).screen())
        // The policy and userAgreement entries open screens told apart only by the type extra, 0
        // and 1.
        assertEquals(0, open(activity.findViewById(R.id.policy)).getIntExtra("type", -1))
        assertEquals(1, open(activity.findViewById(R.id.userAgreement)).getIntExtra("type", -1))
        assertEquals(MyIdPhotoActivity::class.java.name, open(activity.findViewById(R.id.myIdPhoto)).screen())
        // While logged out, the account entry opens a screen from the loginAndVip.ui package whose
        // class name begins with Login.
        assertTrue(open(activity.findViewById(R.id.account)).screen().contains(".loginAndVip.ui.Login"))
        AccountTesting.loginNewUser("13800000031")
        // Pausing and resuming lets the page read the saved user again, after which the account
        // entry shows the phone number.
        controller.pause().resume()
        assertEquals("13800000031", activity.findViewById<TextView>(R.id.account).text)
        // The kefu entry answers with a toast rather than by starting a screen.
        activity.findViewById<View>(R.id.kefu).performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "在线客服暂时无法连接" })
        val personalAds = activity.findViewById<CompoundButton>(R.id.personalAds)
        assertTrue(personalAds.isChecked)
        // Clicking the checked personalAds switch turns the ad notice off.
        personalAds.performClick()
        assertFalse(AdSdkManager.isAdNoticeOpen())
    }

    @Test
    fun aboutShowsVersion() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The version name shown carries a V in front.
        assertEquals("V3.8.7", about.findViewById<TextView>(R.id.txt_name).text)
    }
}
