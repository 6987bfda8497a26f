/*
 * Picks a generated 50x70 PNG through imageView1's result, then tries two out-of-range dpi values;
 * each must bring up a dialog naming the 1-1600 range. It then saves at 350 and reads the raw
 * bytes of the only file written.
 */
package photo.dkiqt.paiban.activity.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.AccountTesting.dialogText
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.waitFor
import java.io.File

/** J22: the saved JPEG carries the chosen dpi in its JFIF header; a dpi outside 1..1600 is refused. */
@RunWith(RobolectricTestRunner::class)
class DpiActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun savedJpegCarriesTheChosenDpi() {
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(IntArray(50 * 70) { Color.rgb(30, it % 50 * 5, 120) }, 50, 70, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(DpiActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.imageView1).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val dpi = activity.findViewById<EditText>(R.id.editText)
        val save = activity.findViewById<View>(R.id.constraintLayout1)
        // 0 and 1601 lie just outside each end of the range.
        for (refused in listOf("0", "1601")) {
            dpi.setText(refused)
            save.slowClick()
            assertTrue(dialogText().contains("1-1600"))
        }
        dpi.setText("350")
        save.slowClick()
        assertTrue(waitFor { activity.isFinishing })
        val saved = File(App.getInstance().imgPath).listFiles()!!.single().readBytes()
        // In a JFIF file, bytes 13 to 17 hold the density unit and the 16-bit X and Y densities.
        // Unit 1 means dots per inch, and 350 is 0x015E, so each density reads as 1 then 94.
        assertEquals(listOf(1, 1, 94, 1, 94), saved.slice(13..17).map { it.toInt() and 0xFF })
    }
}
