/*
 * Drives the size-crop flow from start to finish under Robolectric. A 600x800 PNG is written to
 * the cache and given to SizePickerActivity as the result of the activity it started. The intent
 * that the picker's close button starts is then used to build SizeActivity. The test picks the
 * first listed spec, replaces it through the 自定义 dialog and saves. It then checks the newest file
 * in the app's image folder, the single type-2 EditRecord in LitePal, and the density bytes of
 * both JPEG files. The order matters: the spec list must load before a row is clicked, and the
 * dialog must close before mIdPhoto is read.
 */
package photo.dkiqt.paiban.activity.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.entity.EditRecord
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.tap
import photo.dkiqt.paiban.waitFor
import java.io.File

/** J17: a photo picked on SizePickerActivity and cropped to a spec (a listed one, then one typed in the 自定义 dialog) is saved at the spec's pixel size and recorded in History (type 2). */
@RunWith(RobolectricTestRunner::class)
class SizeActivityTest {

    @Test
    fun savesTheCropAtTheSpecsPixelSize() {
        val file = File(App.getInstance().cacheDir, "photo.png")
        // The red channel is the column divided by 3, so red runs from 0 at column 0 to 199 at
        // column 599 while green and blue stay fixed. The bitmap is 600x800 ARGB_8888, which is
        // the size the picker reports below.
        file.outputStream().use { Bitmap.createBitmap(IntArray(600 * 800) { Color.rgb(it % 600 / 3, 120, 200) }, 600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picker = Robolectric.buildActivity(SizePickerActivity::class.java).setup().get()
        picker.findViewById<View>(R.id.ivPreview).slowClick()
        // The picker's click on ivPreview started an activity for result. The test answers that
        // same request with RESULT_OK and the file's URI as data, so the picker continues as if
        // that photo had been chosen.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals("原图像素：600x800px", picker.findViewById<TextView>(R.id.countText).text.toString())
        picker.findViewById<View>(R.id.closeButton).slowClick()
        // SizeActivity is built from the intent that the close button started, so it gets whatever
        // extras the picker put there.
        val activity = Robolectric.buildActivity(SizeActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        // The spec list fills in later. waitFor polls until the adapter has data, because clicking
        // position 0 on an empty adapter would fail.
        assertTrue(waitFor { activity.mSizeAdapter.data.isNotEmpty() })
        // The adapter's click listener is called directly, with firstList as the parent view and
        // position 0. It must set mIdPhoto to that row's spec, which the next line checks by
        // title.
        activity.mSizeAdapter.getOnItemClickListener()!!.onItemClick(activity.mSizeAdapter, activity.mBinding.firstList, 0)
        assertEquals(activity.mSizeAdapter.getItem(0).title, activity.mIdPhoto!!.title)
        // The 自定义 tab's dialog: an empty size is refused, a typed one becomes the spec, in mm at the dpi typed after it.
        activity.mBinding.typeList.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        val custom = ShadowDialog.getLatestDialog()
        // iv_clear_second is the dialog's confirm. With every field empty, it leaves the dialog
        // open and shows the toast checked next.
        custom.findViewById<View>(R.id.iv_clear_second).tap()
        assertEquals("请填写正确规格大小", ShadowToast.getTextOfLatestToast())
        custom.findViewById<EditText>(R.id.et_field1).setText("240")
        custom.findViewById<EditText>(R.id.et_first).setText("320")
        custom.findViewById<EditText>(R.id.et_field3).setText("600")
        // With 240x320 px at 600 dpi, the print size works out to 240/600 in = 10.16 mm and
        // 320/600 in ≈ 13.55 mm. These appear as 10x14 mm in the assertion below, so the mm values
        // are rounded to the nearest whole number.
        custom.findViewById<View>(R.id.iv_clear_second).tap()
        assertFalse(custom.isShowing)
        val spec = activity.mIdPhoto!!
        assertEquals("自定义 240x320 10x14mm 600", "${spec.title} ${spec.electronicWidth}x${spec.electronicHeight} ${spec.printingWidth}x${spec.printingHeight}mm ${spec.dpi}")
        activity.findViewById<View>(R.id.cl_save).performClick()
        // Saving ends by finishing the activity, so waitFor polls isFinishing until the file has
        // been written.
        assertTrue(waitFor { activity.isFinishing })
        // The file with the latest modification time in the image folder is taken as the crop just
        // saved.
        val saved = File(App.getInstance().imgPath).listFiles()!!.maxByOrNull { it.lastModified() }!!
        val bitmap = BitmapFactory.decodeFile(saved.path)
        assertEquals(spec.electronicWidth to spec.electronicHeight, bitmap.width to bitmap.height)
        // single() fails unless exactly one type-2 record exists, so the save must add exactly one
        // History row.
        val record = LitePal.where("type=?", "2").find(EditRecord::class.java).single()
        // The saved crop and its History copy keep the spec's dpi in the JFIF header (units 1, x and y density).
        for (jpeg in listOf(saved, File(record.savePath)).map { it.readBytes() }) {
            // In a JFIF file, byte 13 is the density unit (1 means dots per inch), and bytes 14–15
            // and 16–17 are the big-endian X and Y densities. Each byte is masked with 0xFF before
            // shifting because Kotlin bytes are signed. For example, 600 dpi is stored as 0x02
            // 0x58, which gives (2 shl 8) + 88 = 600.
            assertEquals(listOf(1, spec.dpi.toInt(), spec.dpi.toInt()), listOf(jpeg[13].toInt(), (jpeg[14].toInt() and 0xFF shl 8) + (jpeg[15].toInt() and 0xFF), (jpeg[16].toInt() and 0xFF shl 8) + (jpeg[17].toInt() and 0xFF)))
        }
        assertEquals(spec.title, record.idPhotoTitle)
        // The record's img is the path of the source photo picked at the start, not of the crop.
        assertEquals(file.path, record.img)
    }
}
