package photo.dkiqt.paiban.activity.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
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
        val pixels = IntArray(128 * 90) { i ->
            val v = 90 + i % 128 * 70 / 128 + if ((i % 128 + i / 128) % 2 == 0) 20 else -20
            Color.rgb(v + tint, v, v - tint)
        }
        val file = File(app.cacheDir, "photo$tint.png")
        file.outputStream().use { Bitmap.createBitmap(pixels, 128, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun grain(b: Bitmap) = (0 until b.width - 1).sumOf { abs(Color.red(b.getPixel(it, 45)) - Color.red(b.getPixel(it + 1, 45))) } / (b.width - 1)

    private fun process(title: String, file: File): Bitmap {
        val tool = ToolsModel.load().first { it.title == title }
        val activity = Robolectric.buildActivity(ImageProcessActivity::class.java, Intent(app, ImageProcessActivity::class.java).putExtra("tools", tool)).setup().get()
        activity.findViewById<View>(R.id.iv_right).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        activity.findViewById<View>(R.id.iv_close).performClick()
        val end = System.currentTimeMillis() + 20000
        var preview: Intent? = null
        while (preview == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            preview = shadowOf(activity).nextStartedActivityForResult?.intent
            Thread.sleep(10)
        }
        assertTrue(title, preview!!.component!!.className.endsWith("PreviewSaveActivity"))
        return BitmapFactory.decodeFile(preview.getStringExtra("path"))
    }

    @Test
    fun eachToolChangesThePhotoItsWay() {
        val grey = photo()
        val input = BitmapFactory.decodeFile(grey.path)
        assertTrue(process("无损放大", grey).let { it.width == 256 && it.height == 180 })
        assertTrue(process("老照片修复", grey).getPixel(64, 45).let { Color.red(it) - Color.blue(it) > 30 })
        assertTrue(process("图片去雾", grey).let { b -> (0 until 128).map { Color.red(b.getPixel(it, 45)) }.let { it.max() - it.min() > 200 } })
        assertTrue(process("图片去噪", grey).let { grain(it) < grain(input) / 2 })
        assertTrue(process("清晰度增强", grey).let { grain(it) > grain(input) })
        assertTrue(process("动漫风格", grey).let { b -> (0 until 128).all { x -> Color.green(b.getPixel(x, 45)).let { abs(it - 85) < 20 || abs(it - 170) < 20 } } })
        assertTrue(process("拉伸图像恢复", grey).let { it.width == 128 && it.height == 85 })
        val tinted = photo(15)
        assertTrue(process("色彩增强", tinted).getPixel(64, 45).let { Color.red(it) - Color.blue(it) > 40 })
    }
}
