/*
 * Covers the first-run guide and the how-to screens. clickIn scrolls a list to a position, waits
 * until that item is bound, and clicks a view in it past the debounce. The first-run guide keeps
 * shouldShowGuide true until its last page's button or its skip link ends it, which starts
 * MainActivity and finishes. The operate guide copies a link to the clipboard, and the photo
 * guide's banner changes the step texts.
 */
package photo.dkiqt.paiban.activity.guide

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.MainActivity
import photo.dkiqt.paiban.nextScreen
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.waitFor
import photo.idphoto.paiban.util.AppDataHelper

/** J3 (first-run guide, shown once) and J9 (how-to pages). */
@RunWith(RobolectricTestRunner::class)
class GuideTest {

    private fun RecyclerView.clickIn(position: Int, id: Int) {
        scrollToPosition(position)
        // The view holder stays null until the looper has run the layout that follows the scroll,
        // and waitFor drives that.
        waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).slowClick()
    }

    @Test
    fun guidePagesOnAndEndsOnMainOnce() {
        assertTrue(AppDataHelper.shouldShowGuide())
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pages = activity.findViewById<RecyclerView>(R.id.recyclerview)
        pages.clickIn(0, R.id.btn)
        // The first page's button only moves to the second page; the guide is still marked as
        // unshown.
        assertTrue(waitFor { (pages.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 1 })
        assertTrue(AppDataHelper.shouldShowGuide())

        // The last position comes from the adapter's item count, so this step holds for any number
        // of pages.
        pages.clickIn(pages.adapter!!.itemCount - 1, R.id.btn)
        assertEquals(MainActivity::class.java.name, activity.nextScreen())
        assertTrue(activity.isFinishing)
        assertFalse(AppDataHelper.shouldShowGuide())
    }

    @Test
    fun skipEndsOnMain() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        activity.findViewById<RecyclerView>(R.id.recyclerview).clickIn(0, R.id.tv_skip)
        assertEquals(MainActivity::class.java.name, activity.nextScreen())
        assertFalse(AppDataHelper.shouldShowGuide())
    }

    @Test
    fun operateGuideCopiesTheToolLink() {
        val activity = Robolectric.buildActivity(GuideOperateActivity::class.java).setup().get()
        // Item 4 of the operate guide's list holds the copy button.
        activity.findViewById<RecyclerView>(R.id.recycler_view).clickIn(4, R.id.btn_copy)
        val clipboard = App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("http://www.cpta.com.cn/tooldown.html", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun photoGuideShowsEachStep() {
        val activity = Robolectric.buildActivity(GuidePhotoActivity::class.java).setup().get()
        val arrow = activity.findViewById<ImageView>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).drawable.toBitmap()
        // A luminance below 0.5 at the centre pixel of the back arrow means the arrow is drawn
        // dark.
        assertTrue(Color.luminance(arrow.getPixel(arrow.width / 2, arrow.height / 2)) < 0.5f) // dark on the white bar
        assertEquals("第一步：", activity.findViewById<TextView>(R.id.textView8).text.toString())
        assertEquals("请优先使用后置摄像头", activity.findViewById<TextView>(R.id.textView7).text.toString())
        // Banner position 3 is expected to show the third step's texts; passing false turns smooth
        // scrolling off.
        activity.findViewById<Banner<*, *>>(R.id.banner).setCurrentItem(3, false)
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.textView8).text == "第三步：" })
        assertEquals("请在光线均匀的室内拍摄", activity.findViewById<TextView>(R.id.textView7).text)
    }
}
