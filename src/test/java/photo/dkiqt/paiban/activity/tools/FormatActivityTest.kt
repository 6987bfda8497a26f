package photo.dkiqt.paiban.activity.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.adapter.FormatAdapter
import photo.dkiqt.paiban.waitFor
import java.io.File

/** J18: a PNG converted to each format gives a file of that format that opens at the same size. */
@RunWith(RobolectricTestRunner::class)
class FormatActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pngConvertsToEachFormat() {
        val png = File(app.cacheDir, "photo.png")
        png.outputStream().use { Bitmap.createBitmap(IntArray(61 * 40) { Color.rgb(it % 61 * 4, 90, 200) }, 61, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(FormatActivity::class.java, Intent(app, FormatActivity::class.java).putExtra("path", png.path)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view3)
        val adapter = list.adapter as FormatAdapter
        val magic = mapOf("jpg" to "FFD8FF", "webp" to "52494646", "bmp" to "424D", "gif" to "474946")
        for ((format, head) in magic) {
            Thread.sleep(250)
            adapter.getOnItemClickListener()!!.onItemClick(adapter, list, adapter.data.indexOf(format))
            activity.findViewById<View>(R.id.button3).performClick()
            assertTrue(waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
            val path = shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra("new_path")!!
            assertTrue(path, path.endsWith(".$format"))
            assertTrue(format, File(path).readBytes().take(head.length / 2).joinToString("") { "%02X".format(it) } == head)
            val bitmap = BitmapFactory.decodeFile(path)
            assertEquals(format, 61 to 40, bitmap.width to bitmap.height)
        }
    }
}
