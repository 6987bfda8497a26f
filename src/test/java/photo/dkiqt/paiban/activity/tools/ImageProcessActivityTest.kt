/*
 * Exercises the AI tools screen against the local Baidu server, with a user of id u1 saved before
 * each test. open builds ImageProcessActivity for a tool that ToolsModel loads by title, answers
 * the iv_right picker with a file and taps iv_close. next then polls for the screen that starts,
 * and result checks that it is the pay-to-save preview and decodes the path it was given. The
 * tests check each tool's effect on a synthetic grey photo, then a style screen and the inpainting
 * screen, each built from the intent its tool opened.
 */
package photo.dkiqt.paiban.activity.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import photo.dkiqt.paiban.activity.PreviewSaveActivity
import photo.dkiqt.paiban.adapter.BaiduStyleAdapter
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.view.InpaintingView
import photo.dkiqt.paiban.waitFor
import local.backend.BackendServer
import local.baidu.BaiduServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.AccountTesting.dialogText
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.entity.ToolsModel
import photo.dkiqt.paiban.loginAndVip.model.User
import java.io.File
import kotlin.math.abs

/** J23: each AI tool sends the picked photo to the local Baidu server and opens its result in the pay-to-save preview. */
@RunWith(RobolectricTestRunner::class)
class ImageProcessActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        BaiduServer.start()
        UserManager.getInstance().saveUser(User().apply { id = "u1" }, false)
    }

    @After
    fun stop() = BaiduServer.stop()

    /** A 128x90 grey gradient (90..160) with a +-20 checkerboard. */
    private fun photo(tint: Int = 0): File {
        // Worked example at x=64, y=45: 64*70/128 = 35 and 64+45 is odd, so v = 90+35-20 = 105.
        // With tint 15, that pixel is rgb(120,105,90), since the tint adds to red and subtracts
        // from blue.
        val pixels = IntArray(128 * 90) { i ->
            val v = 90 + i % 128 * 70 / 128 + if ((i % 128 + i / 128) % 2 == 0) 20 else -20
            Color.rgb(v + tint, v, v - tint)
        }
        val file = File(app.cacheDir, "photo$tint.png")
        file.outputStream().use { Bitmap.createBitmap(pixels, 128, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Mean absolute red step between neighbours along row 45, using integer division. Neighbours
     * always fall on opposite checker squares, so each input step is about 40 and grain(input)
     * comes to about 40.
     */
    private fun grain(b: Bitmap) = (0 until b.width - 1).sumOf { abs(Color.red(b.getPixel(it, 45)) - Color.red(b.getPixel(it + 1, 45))) } / (b.width - 1)

    /** The screen the activity opened for a result, once the local server has answered. */
    private fun next(activity: Activity): Intent {
        // Waits up to 20 seconds, idling the main looper each round so posted callbacks run, and
        // fails with a NullPointerException if nothing starts. Each read consumes the started
        // intent.
        val end = System.currentTimeMillis() + 20000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivityForResult?.intent
            Thread.sleep(10)
        }
        return next!!
    }

    /** Picks the photo in the tool's screen and taps its process button; returns the screen it opens. */
    private fun open(title: String, file: File): Intent {
        // first() throws unless ToolsModel.load() holds a tool with exactly this title.
        val tool = ToolsModel.load().first { it.title == title }
        val activity = Robolectric.buildActivity(ImageProcessActivity::class.java, Intent(app, ImageProcessActivity::class.java).putExtra("tools", tool)).setup().get()
        activity.findViewById<View>(R.id.iv_right).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        activity.findViewById<View>(R.id.iv_close).performClick()
        return next(activity)
    }

    /** The result the pay-to-save preview was opened with. */
    private fun result(preview: Intent): Bitmap {
        assertTrue(preview.component!!.className.endsWith("PreviewSaveActivity"))
        return BitmapFactory.decodeFile(preview.getStringExtra("path"))
    }

    private fun process(title: String, file: File) = result(open(title, file))

    @Test
    fun eachToolChangesThePhotoItsWay() {
        val grey = photo()
        val input = BitmapFactory.decodeFile(grey.path)
        assertTrue(process("无损放大", grey).let { it.width == 256 && it.height == 180 })
        // On the grey input, red equals blue at (64,45), so the result must lift red more than 30
        // above blue.
        assertTrue(process("老照片修复", grey).getPixel(64, 45).let { Color.red(it) - Color.blue(it) > 30 })
        // The input row's red spans about 70 to 179, so the result must stretch it past a 200
        // spread.
        assertTrue(process("图片去雾", grey).let { b -> (0 until 128).map { Color.red(b.getPixel(it, 45)) }.let { it.max() - it.min() > 200 } })
        // With grain(input) about 40, this result must fall under 20, and the next one must rise
        // above 40.
        assertTrue(process("图片去噪", grey).let { grain(it) < grain(input) / 2 })
        assertTrue(process("清晰度增强", grey).let { grain(it) > grain(input) })
        assertTrue(process("动漫风格", grey).let { b -> (0 until 128).all { x -> Color.green(b.getPixel(x, 45)).let { abs(it - 85) < 20 || abs(it - 170) < 20 } } })
        assertTrue(process("拉伸图像恢复", grey).let { it.width == 128 && it.height == 85 })
        val tinted = photo(15)
        // The tinted input is red 30 above blue at (64,45); the result must widen that gap beyond
        // 40.
        assertTrue(process("色彩增强", tinted).getPixel(64, 45).let { Color.red(it) - Color.blue(it) > 40 })
    }

    @Test
    fun styleTransferForTwoStyles() {
        // photo(40) gives rgb(145,105,65) at (64,45), where red is 80 above blue.
        val screen = open("图像风格转化", photo(40))
        val activity = Robolectric.buildActivity(StyleTransActivity::class.java, screen).setup().get()
        val export = activity.findViewById<View>(R.drawable.icon_export)
        val list = activity.findViewById<RecyclerView>(R.id.rlv_image_list)
        val adapter = list.adapter as BaiduStyleAdapter
        assertTrue(waitFor { !adapter.selectedItem!!.resultImage.isNullOrEmpty() })
        export.slowClick()
        val cartoon = result(next(activity)).getPixel(64, 45)
        // The style selected at first must raise red's lead over blue above 100. After the pencil
        // item is chosen, the same pixel must be nearly neutral.
        assertTrue(Color.red(cartoon) - Color.blue(cartoon) > 100)
        Thread.sleep(250)
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, adapter.data.indexOfFirst { it.key == "pencil" })
        assertTrue(waitFor { !adapter.selectedItem!!.resultImage.isNullOrEmpty() })
        export.slowClick()
        val pencil = result(next(activity)).getPixel(64, 45)
        assertTrue(abs(Color.red(pencil) - Color.blue(pencil)) < 8)
    }

    @Test
    fun inpaintingFillsTheDrawnRectangleAndOffersPayToSave() {
        val file = File(app.cacheDir, "spot.png")
        // A 160x120 light picture with two black spots on rows 50..69: one in columns 70..89 and
        // one in 110..119.
        val spotted = Bitmap.createBitmap(IntArray(160 * 120) { i -> if ((i % 160 in 70..89 || i % 160 in 110..119) && i / 160 in 50..69) Color.BLACK else Color.rgb(200, 210, 220) }, 160, 120, Bitmap.Config.ARGB_8888)
        file.outputStream().use { spotted.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(InpaintingActivity::class.java, open("照片修复", file)).setup().get()
        val view = activity.findViewById<InpaintingView>(R.id.inpainting_view)
        assertTrue(waitFor { view.drawable != null })
        /** A finger drags through the window over the picture's box from (x0, y0) to (x1, y1), in picture pixels. */
        fun drag(vararg box: Float) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // mapPoints rewrites the vararg array in place, turning picture pixels into view
            // coordinates; the window offset is added before dispatch to the decor view. DOWN uses
            // the first point, and MOVE and UP use the second.
            val points = box.also { view.imageMatrix.mapPoints(it) }
            val time = SystemClock.uptimeMillis()
            for ((action, i) in listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 2, MotionEvent.ACTION_UP to 2)) {
                activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + points[i], at[1] + points[i + 1], 0))
            }
        }
        // A box dragged in the empty area left of the picture covers none of it: the screen asks for a box on it.
        drag(-60f, 40f, -20f, 80f)
        activity.findViewById<View>(R.id.iv_back).slowClick()
        assertTrue(dialogText().contains("请将您想要修复的位置圈出来进行修复"))
        // This box spans columns 60..100 and rows 40..80, so it covers the first spot whole and
        // misses the second.
        drag(60f, 40f, 100f, 80f)
        activity.findViewById<View>(R.id.iv_back).slowClick()
        val preview = next(activity)
        // The spot in the dragged box is filled; the one beside it, outside the box, stays.
        assertTrue(result(preview).let { Color.red(it.getPixel(80, 60)) > 150 && Color.red(it.getPixel(115, 60)) < 60 })
        // The backend is started only here, before the pay-to-save screen is built; that screen
        // must show its saveVipPay view.
        BackendServer.start()
        val save = Robolectric.buildActivity(PreviewSaveActivity::class.java, preview).setup().get()
        assertEquals(View.VISIBLE, save.findViewById<View>(R.id.saveVipPay).visibility)
    }
}
