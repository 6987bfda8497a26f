package photo.dkiqt.paiban.activity.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.doris.media.picker.model.MediaModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.entity.EditRecord
import java.io.File

/** J17: a picked photo cropped to a spec is saved at the spec's pixel size and recorded in History (type 2). */
@RunWith(RobolectricTestRunner::class)
class SizeActivityTest {

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun savesTheCropAtTheSpecsPixelSize() {
        val file = File(App.getInstance().cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(IntArray(600 * 800) { Color.rgb(it % 600 / 3, 120, 200) }, 600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val model = MediaModel().apply { path = file.path; width = 600; height = 800 }
        val activity = Robolectric.buildActivity(SizeActivity::class.java, Intent(App.getInstance(), SizeActivity::class.java).putExtra("model", model)).setup().get()
        waitFor { activity.mSizeAdapter.data.isNotEmpty() }
        activity.mSizeAdapter.getOnItemClickListener()!!.onItemClick(activity.mSizeAdapter, activity.mBinding.firstList, 0)
        val spec = activity.mIdPhoto!!
        activity.findViewById<View>(R.id.cl_save).performClick()
        waitFor { activity.isFinishing }
        val saved = File(App.getInstance().imgPath2).listFiles()!!.maxByOrNull { it.lastModified() }!!
        val bitmap = BitmapFactory.decodeFile(saved.path)
        assertEquals(spec.electronicWidth to spec.electronicHeight, bitmap.width to bitmap.height)
        val record = LitePal.where("type=?", "2").find(EditRecord::class.java).single()
        assertEquals(spec.title, record.idPhotoTitle)
        assertEquals(file.path, record.img)
    }
}
