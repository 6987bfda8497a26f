/*
 * Reaches the format converter the way a user would. The backend is started, MainActivity switches
 * to its second tab, the tools grid item titled 格式转换 is clicked, the picker is answered with a
 * 61x40 PNG, and the next started intent launches FormatActivity. For each target format, the test
 * selects it in recycler_view3, presses button3 and checks the file named in the preview's
 * "new_path" extra: its extension, its leading signature bytes and its decoded size. Last, the
 * selected item's check mark must be drawn uncut.
 */
package photo.dkiqt.paiban.activity.tools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import local.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.MainActivity
import photo.dkiqt.paiban.adapter.ToolsAdapter
import photo.dkiqt.paiban.fragment.ToolsFragment
import photo.dkiqt.paiban.adapter.FormatAdapter
import photo.dkiqt.paiban.waitFor
import java.io.File

/** J18: a PNG picked from the Tools grid and converted to each format gives a file of that format that opens at the same size. */
@RunWith(RobolectricTestRunner::class)
class FormatActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pngConvertsToEachFormat() {
        val png = File(app.cacheDir, "photo.png")
        // Red is x*4, so it runs 0..240 across the 61 columns, with green 90 and blue 200; the BMP
        // check below rebuilds each pixel from this rule.
        png.outputStream().use { Bitmap.createBitmap(IntArray(61 * 40) { Color.rgb(it % 61 * 4, 90, 200) }, 61, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        BackendServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<QMUITabSegment>(R.id.cv_tab).selectTab(1)
        // The fragment and its grid adapter appear only after the tab switch has run, so the grid
        // is fetched once both exist.
        assertTrue(waitFor { main.supportFragmentManager.fragments.any { it is ToolsFragment && it.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null } })
        val grid = main.supportFragmentManager.fragments.first { it is ToolsFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val tools = grid.adapter as ToolsAdapter
        Thread.sleep(250)
        tools.getOnItemClickListener()!!.onItemClick(tools, grid, tools.data.indexOfFirst { it.title == "格式转换" })
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val activity = Robolectric.buildActivity(FormatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view3)
        val adapter = list.adapter as FormatAdapter
        // These are the standard leading bytes: FF D8 FF for JPEG, RIFF for WebP, BM for BMP and
        // GIF for GIF. mapOf keeps this order, so gif is the last format selected.
        val magic = mapOf("jpg" to "FFD8FF", "webp" to "52494646", "bmp" to "424D", "gif" to "474946")
        for ((format, head) in magic) {
            Thread.sleep(250)
            // The adapter's data holds the format names, so indexOf gives the item position.
            adapter.getOnItemClickListener()!!.onItemClick(adapter, list, adapter.data.indexOf(format))
            activity.findViewById<View>(R.id.button3).performClick()
            // The screen starts the preview from its worker thread: wait until its intent is seen whole here.
            assertTrue(waitFor { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.getStringExtra("new_path") != null })
            val path = shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra("new_path")!!
            assertTrue(path, path.endsWith(".$format"))
            // Takes one byte per two hex digits and prints each byte as two upper-case digits.
            // Java's %X on a negative byte prints its unsigned value, so byte -1 becomes FF.
            assertTrue(format, File(path).readBytes().take(head.length / 2).joinToString("") { "%02X".format(it) } == head)
            val bitmap = BitmapFactory.decodeFile(path)
            assertEquals(format, 61 to 40, bitmap.width to bitmap.height)
            // BMP is lossless: every row, the top one too, holds the picture's pixels (its 183-byte rows padded to 184).
            if (format == "bmp") assertTrue((0 until 61 * 40).all { bitmap.getPixel(it % 61, it / 61) == Color.rgb(it % 61 * 4, 90, 200) })
        }
        // The chosen format shows its mark, whole.
        val mark = list.findViewHolderForAdapterPosition(adapter.selectedPosition)!!.itemView.findViewById<View>(R.id.checkBox)
        // Passes only if getGlobalVisibleRect reports the mark as visible and its visible part is
        // as tall as the view.
        assertTrue(mark.isShown && Rect().let { mark.getGlobalVisibleRect(it) && it.height() == mark.height })
    }
}
