/*
 * Drives one first start from end to end under Robolectric, using the launch intent the package
 * manager returns and two local servers. After the privacy dialog is accepted, each activity is
 * built from the intent the one before it started, until MainActivity comes up. launch waits for
 * layout to settle and saves a PNG of every screen through shot. At the end the test checks the
 * class names it visited, in order, and the main screen's four tabs.
 */
package photo.dkiqt.paiban

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import local.backend.BackendServer
import local.baidu.BaiduServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import photo.dkiqt.paiban.activity.MainActivity
import photo.dkiqt.paiban.activity.guide.GuideActivity
import photo.dkiqt.paiban.view.dialog.PrivacyDialog
import java.io.File

/**
 * The start: the launcher activity of the merged manifest, as Android starts it, walked as a new user would
 * (privacy consent, launcher, guide, main screen), with a PNG of each screen under target/screens/.
 * README: mvn -B test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {

    /**
     * Measures and lays out the view at exactly 720 by 1280 px, which is 360 by 640 dp at the
     * xhdpi factor of 2. It then draws the view into an ARGB bitmap and writes it as a lossless
     * PNG named after the screen, creating the folder first.
     */
    private fun shot(name: String, root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        // The class is loaded by the name in the intent's component, so each screen is built with
        // the exact intent and extras the previous screen started. setup runs create through
        // resume.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // Polls until no layout is pending on the decor view, so the shot shows the finished
        // layout.
        waitFor { false == activity.window.decorView.isLayoutRequested }
        shot(activity.javaClass.simpleName, activity.window.decorView)
        return activity
    }

    private fun next(activity: Activity): Intent {
        // Fails when nothing is started within the 10 s that waitFor allows.
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun firstStartReachesMainScreen() {
        BackendServer.start()
        BaiduServer.start()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        assertTrue(waitFor { ShadowDialog.getLatestDialog() is PrivacyDialog })
        val privacy = ShadowDialog.getLatestDialog()
        shot("PrivacyDialog", privacy.window!!.decorView)
        privacy.findViewById<View>(R.id.next_btn).slowClick()

        val screens = mutableListOf(activity.javaClass.simpleName)
        // Each pass builds whatever the current screen started. GuideActivity is left through the
        // skip link on its first page. The loop ends at MainActivity, or the test fails in next
        // when a screen starts nothing.
        while (activity !is MainActivity) {
            activity = launch(next(activity))
            screens += activity.javaClass.simpleName
            if (activity is GuideActivity) {
                val pages = activity.findViewById<RecyclerView>(R.id.recyclerview)
                waitFor { pages.findViewHolderForAdapterPosition(0) != null }
                pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_skip).slowClick()
            }
        }
        assertEquals(listOf("StartActivity", "LauncherActivity", "GuideActivity", "MainActivity"), screens)
        assertEquals(4, activity.findViewById<QMUITabSegment>(R.id.cv_tab).tabCount)
    }
}
