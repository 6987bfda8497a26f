/*
 * Runs the clothing screen as a VIP user. A new account logs in and buys item "0", the photo is
 * picked through the img_2 result, category cate2 is checked and its first outfit is chosen.
 * Saving must finish the screen and write exactly one image and one type 4 record. Pixel checks
 * compare the saved bottom centre with the outfit assets and the top-left corner with an expected
 * colour.
 */
package photo.dkiqt.paiban.activity.tools

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import photo.dkiqt.paiban.adapter.ClothingAdapter
import photo.dkiqt.paiban.entity.EditRecord
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.view.stickers.StickerView
import photo.dkiqt.paiban.waitFor
import java.io.File
import kotlin.math.abs

/** J21: an outfit of the chosen category is laid over the picked photo, saved, and recorded as History type 4. */
@RunWith(RobolectricTestRunner::class)
class ClothingActivityTest {
    private val app = App.getInstance()

    private fun near(expected: Int, actual: Int) = listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) < 16 }

    /**
     * Decodes an asset and samples its centre column two rows above the bottom; the saved picture
     * is compared one row higher than that.
     */
    private fun suit(path: String) = app.assets.open(path).use { BitmapFactory.decodeStream(it) }.let { it.getPixel(it.width / 2, it.height - 2) }

    @Test
    fun outfitOfTheCategoryIsSavedAndRecorded() {
        AccountTesting.startBackend()
        AccountTesting.loginNewUser("13800000041")
        AccountTesting.buy("0")
        val photo = figure(File(app.cacheDir, "person.png"), 300, 400)
        val activity = Robolectric.buildActivity(ClothingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.img_2).slowClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        activity.findViewById<RadioButton>(R.id.cate2).isChecked = true
        val list = activity.findViewById<RecyclerView>(R.id.recyclerviewSticker)
        val adapter = list.adapter as ClothingAdapter
        // Waits until the container has been laid out with a non-zero width before an outfit is
        // chosen.
        assertTrue(waitFor { activity.findViewById<View>(R.id.frameContainer).width > 0 })
        Thread.sleep(250)
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 0)
        // Under cate2, position 0 must be the man/1 asset, which the pixel checks below compare
        // against.
        assertEquals("file:///android_asset/clothing/man/1.png", adapter.selectedItem!!.second)
        assertTrue(waitFor { !activity.findViewById<StickerView>(R.id.stickerView).isNoneSticker })

        activity.findViewById<View>(R.id.bottomOptionPanel).slowClick()
        assertTrue(waitFor { activity.isFinishing })
        // single() fails if the save wrote no file or more than one.
        val saved = BitmapFactory.decodeFile(File(app.imgPath).listFiles()!!.single().path)
        assertTrue(near(suit("clothing/man/1.png"), saved.getPixel(saved.width / 2, saved.height - 3)))
        // Checking against woman/1 too ties the saved outfit to the chosen category, as far as the
        // two assets differ at that point.
        assertTrue(!near(suit("clothing/woman/1.png"), saved.getPixel(saved.width / 2, saved.height - 3)))
        assertTrue(near(Color.rgb(120, 180, 230), saved.getPixel(3, 3)))
        val record = LitePal.where("type=?", "4").find(EditRecord::class.java).single()
        assertEquals(photo.path, record.img)
        assertTrue(File(record.bodyPath).exists() && File(record.savePath).exists())
    }
}
