package photo.dkiqt.paiban.activity.photo

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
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

    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("model", IdPhotoDao.findByTitle("国家公务员考试"))

    @After
    fun tearDown() {
        System.clearProperty("paiban.camera.image")
    }

    @Test
    fun j12_cameraNeedsAFaceThenCaptures() {
        val blind = Robolectric.buildActivity(CameraActivity::class.java, intent(CameraActivity::class.java)).setup().get()
        PhotoTestKit.waitFor("camera view") { PhotoTestKit.field<BannerCameraBinding>(blind, "mBinding").cameraLayout.childCount > 0 }
        PhotoTestKit.field<BannerCameraBinding>(blind, "mBinding").takePhoto.performClick()
        assertEquals("未检测到人脸，请保持正脸看向镜头", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(blind).nextStartedActivity)

        val seen = PhotoTestKit.figure(File(blind.cacheDir, "camera.png"))
        System.setProperty("paiban.camera.image", seen.path)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent(CameraActivity::class.java)).setup().get()
        PhotoTestKit.waitFor("camera view") { PhotoTestKit.field<BannerCameraBinding>(camera, "mBinding").cameraLayout.childCount > 0 }
        PhotoTestKit.field<BannerCameraBinding>(camera, "mBinding").takePhoto.performClick()
        PhotoTestKit.waitFor("adjust screen") { camera.isFinishing }
        val adjust = shadowOf(camera).nextStartedActivity
        assertEquals(PhotoAdjustActivity::class.java.name, adjust.component!!.className)
        assertTrue(File(adjust.getStringExtra("path")!!).length() > 0)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
    }

    @Test
    fun j13_adjustFramesAtSpecRatioAndCutsOut() {
        BaiduServer.start()
        val app = RuntimeEnvironment.getApplication()
        val photo = PhotoTestKit.figure(File(app.cacheDir, "adjust.png"))
        val adjust = Robolectric.buildActivity(PhotoAdjustActivity::class.java, intent(PhotoAdjustActivity::class.java).putExtra("path", photo.path)).setup().get()
        val b = PhotoTestKit.field<PageTopBarBinding>(adjust, "binding")
        PhotoTestKit.waitFor("photo in frame") { b.imageView.drawable != null }
        assertEquals(295f / 413, b.imageView.width.toFloat() / b.imageView.height, 0.02f)
        b.closeButton.performClick()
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
