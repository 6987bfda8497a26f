/*
 * Drives the background screen under Robolectric, with the local BaiduServer running around each
 * test. cutOut opens the screen, answers the img_2 picker with the photo and waits for the eraser
 * view's bitmap. save taps the save panel, waits for the screen to finish and decodes the newest
 * saved file. The first save runs as a plain user; the second runs as a VIP who first repaints the
 * background and erases a stroke.
 */
package photo.dkiqt.paiban.activity.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import local.baidu.BaiduServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.AccountTesting
import photo.dkiqt.paiban.activity.photo.PhotoTestKit.figure
import photo.dkiqt.paiban.adapter.BackgroundAdapter
import photo.dkiqt.paiban.entity.EditRecord
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.view.EraserImageView
import photo.dkiqt.paiban.waitFor
import java.io.File
import kotlin.math.abs

/** J20: the local server's cut-out on a chosen colour, erased in part, saved (watermarked unless VIP) and recorded as History type 3. */
@RunWith(RobolectricTestRunner::class)
class BackgroundActivityTest {
    private val photo = figure(File(App.getInstance().cacheDir, "person.png"), 300, 400)

    @Before
    fun start() {
        BaiduServer.start()
    }

    @After
    fun stop() = BaiduServer.stop()

    /**
     * True when red, green and blue each differ by at most 15; alpha is ignored. Example:
     * rgb(40,40,60) against rgb(50,30,70) passes, but against rgb(40,40,80) it fails on blue.
     */
    private fun near(expected: Int, actual: Int) = listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) < 16 }

    private fun cutOut(): Activity {
        val activity = Robolectric.buildActivity(BackgroundActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.img_2).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val eraser = activity.findViewById<EraserImageView>(R.id.editorBannerView)
        // A read of eraser.bitmap that throws counts as not loaded yet, so the poll keeps waiting
        // for the cut-out.
        assertTrue(waitFor { runCatching { eraser.bitmap }.isSuccess })
        return activity
    }

    private fun save(activity: Activity): Bitmap {
        activity.findViewById<View>(R.id.bottomOptionPanel).slowClick()
        assertTrue(waitFor { activity.isFinishing })
        // Takes the newest file by modification time because the second save adds a file beside
        // the first; a missing folder or empty listing fails here.
        return BitmapFactory.decodeFile(File(App.getInstance().imgPath).listFiles()!!.maxByOrNull { it.lastModified() }!!.path)
    }

    @Test
    fun cutOutOnANewColourErasedAndSaved() {
        val marked = save(cutOut())
        // For the plain user, the only check is that the left-edge pixel at mid height is not near
        // white.
        assertTrue(!near(Color.WHITE, marked.getPixel(3, marked.height / 2)))

        AccountTesting.startBackend()
        AccountTesting.loginNewUser("13800000040")
        AccountTesting.buy("0")
        val activity = cutOut()
        activity.findViewById<RadioButton>(R.id.optionCandy).isChecked = true
        val list = activity.findViewById<RecyclerView>(R.id.recyclerviewEraser)
        val adapter = list.adapter as BackgroundAdapter
        Thread.sleep(250)
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 2)
        // The first colour of candy item 2 becomes the expected new background.
        val green = adapter.selectedItem!!.colors[0]

        activity.findViewById<View>(R.id.action2).slowClick()
        activity.findViewById<SeekBar>(R.id.seekbarEraser).progress = 40
        val eraser = activity.findViewById<EraserImageView>(R.id.editorBannerView)
        // The stroke crosses the whole width at 30% of the height, with every event stamped with
        // one time. The later check at 30% of the saved height therefore expects the background
        // colour where the figure was erased.
        val y = eraser.height * 0.3f
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to eraser.width / 2f, MotionEvent.ACTION_MOVE to eraser.width.toFloat(), MotionEvent.ACTION_UP to eraser.width.toFloat())) {
            eraser.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        assertTrue(activity.findViewById<View>(R.id.action6).isSelected)
        activity.findViewById<View>(R.id.action5).slowClick()

        val saved = save(activity)
        assertTrue(near(green, saved.getPixel(3, 3)))
        assertTrue(near(green, saved.getPixel(saved.width / 2, (saved.height * 0.3).toInt())))
        // The bottom centre lies below the stroke, so it must keep rgb(40,40,60) rather than turn
        // to the new colour.
        assertTrue(near(Color.rgb(40, 40, 60), saved.getPixel(saved.width / 2, saved.height - 5)))
        val records = LitePal.where("type=?", "3").find(EditRecord::class.java)
        // Both saves, plain and VIP, leave a type 3 record.
        assertEquals(2, records.size)
        assertTrue(records.all { it.img == photo.path && File(it.bodyPath).exists() })
    }
}
