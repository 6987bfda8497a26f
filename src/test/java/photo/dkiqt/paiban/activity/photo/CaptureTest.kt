/*
 * Drives the camera and adjust screens of the ID-photo flow under Robolectric, starting each with
 * the "国家公务员考试" spec as its "model" extra. The camera test first opens the screen before any made
 * image is set, so the shutter must refuse. It then sets the "paiban.camera.image" system property
 * to a made picture and checks the shot and the hand-off to the adjust screen. tearDown clears
 * that property afterwards, and the adjust test follows a made portrait through framing to the
 * edit screen.
 */
package photo.dkiqt.paiban.activity.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import org.robolectric.RuntimeEnvironment
import local.baidu.BaiduServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import photo.dkiqt.paiban.binding.BannerCameraBinding
import photo.dkiqt.paiban.binding.PageTopBarBinding
import photo.idphoto.paiban.util.IdPhotoDao
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CaptureTest {

    /**
     * Explicit intent for cls, carrying the spec found by its title under the "model" extra.
     */
    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("model", IdPhotoDao.findByTitle("国家公务员考试"))

    @After
    fun tearDown() {
        // Clearing the property keeps the made camera image from reaching whichever test runs
        // next.
        System.clearProperty("paiban.camera.image")
    }

    @Test
    fun j12_cameraNeedsAFaceThenCaptures() {
        val blind = Robolectric.buildActivity(CameraActivity::class.java, intent(CameraActivity::class.java)).setup().get()
        // Waits until the camera layout holds a child view before pressing the shutter.
        PhotoTestKit.waitFor("camera view") { PhotoTestKit.field<BannerCameraBinding>(blind, "mBinding").cameraLayout.childCount > 0 }
        PhotoTestKit.field<BannerCameraBinding>(blind, "mBinding").takePhoto.performClick()
        assertEquals("未检测到人脸，请保持正脸看向镜头", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity pops the intent it returns, so null here shows nothing was launched
        // after the refusal.
        assertNull(shadowOf(blind).nextStartedActivity)

        // A picture whose red rises row by row, so that each row of the shot tells where it came from.
        val rows = Bitmap.createBitmap(255, 1020, Bitmap.Config.ARGB_8888)
        // y / 4 spreads red 0..254 over the 1020 rows: rows 0 to 3 have red 0 and row 1019 has red
        // 254, so a red value places a row to within four.
        for (y in 0 until rows.height) for (x in 0 until rows.width) rows.setPixel(x, y, Color.rgb(y / 4, 0, 0))
        val seen = File(blind.cacheDir, "camera.png").apply { outputStream().use { rows.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Only the second camera screen is built after this, so the first one ran with no image.
        System.setProperty("paiban.camera.image", seen.path)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent(CameraActivity::class.java)).setup().get()
        val b = PhotoTestKit.field<BannerCameraBinding>(camera, "mBinding")
        PhotoTestKit.waitFor("camera view") { b.cameraLayout.childCount > 0 }
        // Draws the whole laid-out screen into a bitmap; the shot is later compared against these
        // on-screen pixels.
        val screen = Bitmap.createBitmap(b.root.width, b.root.height, Bitmap.Config.ARGB_8888).also { b.root.draw(Canvas(it)) }
        // The white back arrow shows on the bar: its button holds light and dark pixels.
        val back = b.topBar.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back)
        // Reads the green channel of every pixel inside the back button; its left and top are
        // relative to the top bar, so the bar's top is added.
        val inBack = (0 until back.width).flatMap { x -> (0 until back.height).map { y -> Color.green(screen.getPixel(back.left + x, b.topBar.top + back.top + y)) } }
        assertTrue(inBack.any { it > 200 } && inBack.any { it < 100 })
        b.takePhoto.performClick()
        // The camera screen finishing marks that it has handed over to the adjust screen.
        PhotoTestKit.waitFor("adjust screen") { camera.isFinishing }
        val adjust = shadowOf(camera).nextStartedActivity
        assertEquals(PhotoAdjustActivity::class.java.name, adjust.component!!.className)
        // The shot is the strip shown between the top bar and the bottom panel, row for row.
        val shot = BitmapFactory.decodeFile(adjust.getStringExtra("path"))
        // Row r of the shot must match screen row topBar.bottom + r, so the shot is exactly as
        // tall as the gap between the bar's bottom and the panel's top.
        assertEquals(b.bottomLayout.top - b.topBar.bottom, shot.height)
        // Checks the first and last rows of that strip; a tolerance of 2 in red is about 8 rows of
        // the made picture.
        for (y in listOf(b.topBar.bottom, b.bottomLayout.top - 1)) {
            assertEquals(Color.red(screen.getPixel(100, y)).toFloat(), Color.red(shot.getPixel(100, y - b.topBar.bottom)).toFloat(), 2f)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
    }

    @Test
    fun j13_adjustFramesAtSpecRatioAndCutsOut() {
        BaiduServer.start()
        val app = RuntimeEnvironment.getApplication()
        // A 600x800 figure on a light-blue background, from PhotoTestKit.figure's defaults.
        val photo = PhotoTestKit.figure(File(app.cacheDir, "adjust.png"))
        val adjust = Robolectric.buildActivity(PhotoAdjustActivity::class.java, intent(PhotoAdjustActivity::class.java).putExtra("path", photo.path)).setup().get()
        val b = PhotoTestKit.field<PageTopBarBinding>(adjust, "binding")
        PhotoTestKit.waitFor("photo in frame") { b.imageView.drawable != null }
        // 295 / 413 ≈ 0.714, the spec's pixel width over height; 0.02 allows for rounding of the
        // view's size to whole pixels.
        assertEquals(295f / 413, b.imageView.width.toFloat() / b.imageView.height, 0.02f)
        b.nextButton.performClick()
        PhotoTestKit.waitFor("edit screen") { adjust.isFinishing }
        val edit = shadowOf(adjust).nextStartedActivity
        assertEquals(PhotoEditActivity::class.java.name, edit.component!!.className)
        val cut = BitmapFactory.decodeFile(edit.getStringExtra("path"))
        // Background gone (transparent corners), the person kept (opaque middle).
        assertEquals(0, cut.getPixel(2, 2) ushr 24)
        assertEquals(0, cut.getPixel(cut.width - 3, 2) ushr 24)
        assertEquals(255, cut.getPixel(cut.width / 2, cut.height / 2) ushr 24)
    }
}
