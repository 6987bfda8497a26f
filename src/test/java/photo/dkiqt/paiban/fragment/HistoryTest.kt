/*
 * Seeds three type-1 EditRecords, opens MyIdPhotoActivity and walks its HistoryFragment list.
 * Records that are too old or have no saved file are dropped. A row click opens the preview, and
 * the edit icon opens PhotoEditActivity with the record. The preview saves a watermarked copy, and
 * the delete icon with its confirm removes the row and its database entry. The list is reached
 * through the fragment's private binding with PhotoTestKit.field, and the checks start once the
 * first row is bound.
 */
package photo.dkiqt.paiban.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.MyIdPhotoActivity
import photo.dkiqt.paiban.activity.PreviewIdPhotoActivity
import photo.dkiqt.paiban.activity.photo.PhotoEditActivity
import photo.dkiqt.paiban.activity.photo.PhotoTestKit
import photo.dkiqt.paiban.adapter.RecordAdapter
import photo.dkiqt.paiban.binding.ListFrameBinding
import photo.dkiqt.paiban.binding.TopBarBinding2
import photo.dkiqt.paiban.entity.EditRecord
import photo.dkiqt.paiban.tap
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    /**
     * Each record gets a 295x413 blue JPEG as savePath and a transparent PNG as bodyPath in the
     * cache.
     */
    private fun record(name: String, ageDays: Int, keepFiles: Boolean = true): EditRecord {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        return EditRecord().apply {
            type = 1
            idPhotoTitle = "一寸"
            savePath = PhotoTestKit.figure(File(dir, "$name.jpg"), 295, 413, Color.BLUE).path
            bodyPath = PhotoTestKit.figure(File(dir, "$name.png"), 295, 413, Color.TRANSPARENT).path
            // Age is ageDays days plus one extra second. For ageDays 7 that is 604800000 ms + 1000
            // ms, just past seven days, while 6 days stays inside. The 1000L makes the product a
            // Long.
            saveTime = System.currentTimeMillis() - ageDays * 24 * 3600 * 1000L - 1000
            // keepFiles false deletes only the JPEG before the record is saved, leaving its PNG on
            // disk.
            if (!keepFiles) File(savePath).delete()
            save()
        }
    }

    @Test
    fun j16_historyListsOpensEditsDeletesAndDropsExpired() {
        val fresh = record("fresh", 6)
        val old = record("old", 7)
        // lost is brand new, so only its missing save file can cause it to be dropped.
        val lost = record("lost", 0, keepFiles = false)
        val activity = Robolectric.buildActivity(MyIdPhotoActivity::class.java).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().first()
        val list: RecyclerView = PhotoTestKit.field<ListFrameBinding>(page, "binding").recyclerView
        PhotoTestKit.waitFor("records") { list.findViewHolderForAdapterPosition(0) != null }

        // Past 7 days or with a missing file: row and files gone.
        assertEquals(listOf(fresh.id), (list.adapter as RecordAdapter).data.map { it.id })
        assertEquals(listOf(fresh.id), LitePal.where("type=?", "1").find(EditRecord::class.java).map { it.id })
        // Dropping a record deletes its remaining files too, including lost's PNG.
        assertFalse(File(old.savePath).exists() || File(old.bodyPath).exists() || File(lost.bodyPath).exists())

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        // The row click starts the preview. Its intent is kept and used further down to build the
        // preview activity.
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewIdPhotoActivity::class.java.name, preview.component!!.className)
        Thread.sleep(250)
        row.findViewById<android.view.View>(R.id.editImg).performClick()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoEditActivity::class.java.name, edit.component!!.className)
        // The edit intent carries the whole record as a parcelable extra under "record".
        assertEquals(fresh.bodyPath, edit.getParcelableExtra<EditRecord>("record")!!.bodyPath)
        // Built from that intent, PhotoEditActivity stays open, so the extra is enough for it to
        // load.
        assertFalse(Robolectric.buildActivity(PhotoEditActivity::class.java, Intent(edit)).setup().get().isFinishing)

        // The preview saves a watermarked copy (the band across the middle) for a non-VIP user.
        val shown = Robolectric.buildActivity(PreviewIdPhotoActivity::class.java, Intent(preview)).setup().get()
        val pb = PhotoTestKit.field<TopBarBinding2>(shown, "mBinding")
        assertTrue(pb.tvHasWatermark.visibility == android.view.View.VISIBLE)
        pb.containerLayout.performClick()
        PhotoTestKit.waitFor("saved") { shown.isFinishing }
        // single() requires exactly one file in the image folder, and it keeps the record's
        // 295x413 pixel size.
        val saved = BitmapFactory.decodeFile(File(App.getInstance().imgPath).listFiles()!!.single().path)
        assertEquals(295 to 413, saved.width to saved.height)
        // Both pixels are in column 3, one near the top and one at mid height. The source is flat
        // blue, so they differ only if something was drawn across the middle.
        assertNotEquals(saved.getPixel(3, 3), saved.getPixel(3, saved.height / 2))

        Thread.sleep(250)
        row.findViewById<android.view.View>(R.id.delImg).performClick()
        // sureImg confirms the delete, after which the adapter and the database are both empty.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.sureImg).tap()
        assertEquals(0, (list.adapter as RecordAdapter).data.size)
        assertEquals(0, LitePal.where("type=?", "1").count(EditRecord::class.java))
    }
}
