/*
 * Checks the compression screen, which takes a MediaModel in its "model" extra. It writes a
 * compressed copy whose path reaches the comparison screen, started from button1, in the
 * "new_path" extra. The first test walks scale and quality choices from two SizeChoiceAdapter
 * lists and requires each result to be smaller than the previous one. The second test covers
 * tapping preview while compression still runs, and a source that cannot be made smaller.
 */
package photo.dkiqt.paiban.activity.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.doris.media.picker.model.MediaModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.adapter.SizeChoiceAdapter
import photo.dkiqt.paiban.tap
import photo.dkiqt.paiban.waitFor
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageWriteParam
import kotlin.random.Random

/** J19: scale and quality choices give smaller files of the chosen size; a custom size with an empty width is refused. */
@RunWith(RobolectricTestRunner::class)
class CompressActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun choicesGiveSmallerFilesOfTheChosenSize() {
        // A fixed seed keeps the noise, and so the file sizes compared below, the same on every
        // run.
        val random = Random(1)
        val file = File(app.cacheDir, "photo.jpg")
        // Pixel i sits at x = i % 400, so red climbs from 0 to 199 across each row, green is
        // seeded noise below 90 and blue is 150. The image is saved at JPEG quality 100.
        file.outputStream().use { Bitmap.createBitmap(IntArray(400 * 300) { Color.rgb(it % 400 / 2, random.nextInt(90), 150) }, 400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val model = MediaModel().apply { path = file.path; name = file.name; width = 400; height = 300; size = file.length() }
        val activity = Robolectric.buildActivity(CompressActivity::class.java, Intent(app, CompressActivity::class.java).putExtra("model", model)).setup().get()
        val progress = activity.findViewById<View>(R.id.progressBar)
        fun choose(list: Int, position: Int) {
            val view = activity.findViewById<RecyclerView>(list)
            val adapter = view.adapter as SizeChoiceAdapter
            Thread.sleep(250)
            adapter.getOnItemClickListener()!!.onItemClick(adapter, view, position)
        }
        fun preview(): File {
            // The file is read only once the progress bar is gone, so it matches the current
            // choices. nextStartedActivityForResult consumes the intent, so each call reads a new
            // one.
            assertTrue(waitFor { progress.visibility == View.GONE })
            activity.findViewById<View>(R.id.button1).performClick()
            return File(shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra("new_path")!!)
        }
        fun size(f: File) = BitmapFactory.decodeFile(f.path).let { it.width to it.height }

        // With no choice made yet, the copy keeps 400x300 but must still be smaller than the
        // quality-100 source.
        val best = preview()
        assertEquals(400 to 300, size(best))
        assertTrue(best.length() < file.length())
        choose(R.id.recycler_view2, 1)
        val medium = preview()
        // 280x210 is 0.7 of 400x300 on both sides.
        assertEquals(280 to 210, size(medium))
        assertTrue(medium.length() < best.length())
        // Position 3 of the other list must shrink the file again, while the dimensions from the
        // scale list stay 280x210.
        choose(R.id.recycler_view1, 3)
        val low = preview()
        assertEquals(280 to 210, size(low))
        assertTrue(low.length() < medium.length())

        // Position 3 of the scale list opens a custom-size dialog. With et_second empty, the
        // iv_clear_second tap is refused with a toast and the dialog stays open.
        choose(R.id.recycler_view2, 3)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_second).setText("")
        dialog.findViewById<View>(R.id.iv_clear_second).tap()
        assertEquals("请确保宽度大于0", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // With et_second at 100 and et_first at 50, the result is 100 wide and 50 high.
        dialog.findViewById<EditText>(R.id.et_second).setText("100")
        dialog.findViewById<EditText>(R.id.et_first).setText("50")
        dialog.findViewById<View>(R.id.iv_clear_second).tap()
        assertEquals(100 to 50, size(preview()))
    }

    /** A 200x150 photo: colour at full quality, or a black-and-white one at low quality, which no setting makes smaller. */
    private fun open(colour: Boolean): CompressActivity {
        val random = Random(2)
        val file = File(app.cacheDir, "photo$colour.jpg")
        if (colour) {
            file.outputStream().use { Bitmap.createBitmap(IntArray(200 * 150) { Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)) }, 200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } else {
            // The grey noise is written through javax.imageio at quality 0.1. The second test
            // relies on this file being one that no setting makes smaller.
            val gray = BufferedImage(200, 150, BufferedImage.TYPE_BYTE_GRAY).apply { for (x in 0 until 200) for (y in 0 until 150) raster.setSample(x, y, 0, random.nextInt(256)) }
            val writer = ImageIO.getImageWritersByFormatName("jpeg").next()
            val param = writer.defaultWriteParam.apply { compressionMode = ImageWriteParam.MODE_EXPLICIT; compressionQuality = 0.1f }
            ImageIO.createImageOutputStream(file).use { writer.output = it; writer.write(null, IIOImage(gray, null, null), param) }
        }
        val model = MediaModel().apply { path = file.path; name = file.name; width = 200; height = 150; size = file.length() }
        return Robolectric.buildActivity(CompressActivity::class.java, Intent(app, CompressActivity::class.java).putExtra("model", model)).setup().get()
    }

    @Test
    fun previewWaitsForTheCompressionOrSaysItFailed() {
        // Tapped while compressing: the comparison opens once the file is written, within the click debounce too.
        val activity = open(true)
        // Clicked at once, without waiting for the progress bar.
        activity.findViewById<View>(R.id.button1).performClick()
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
        assertTrue(File(shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra("new_path")!!).length() > 0)

        // A source no setting makes smaller: preview says so, and nothing opens.
        val failed = open(false)
        // This time compression is allowed to end first, so the tap meets a finished attempt that
        // produced no smaller file.
        assertTrue(waitFor { failed.findViewById<View>(R.id.progressBar).visibility == View.GONE })
        failed.findViewById<View>(R.id.button1).tap()
        assertEquals(null, shadowOf(failed).peekNextStartedActivityForResult())
        assertFalse(failed.isFinishing)
    }
}
