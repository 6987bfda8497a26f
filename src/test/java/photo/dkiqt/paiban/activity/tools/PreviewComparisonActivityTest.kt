/*
 * Builds PreviewComparisonActivity from a PNG original and a WebP result of the same 60x80
 * picture. It taps cl_card, waits for the screen to finish and returns the newest file in the
 * app's image folder. The test saves once as a plain user and once after a new user logs in and
 * buys, checking the saved file's name and content each time.
 */
package photo.dkiqt.paiban.activity.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.AccountTesting
import photo.dkiqt.paiban.activity.PreviewComparisonActivity
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.waitFor
import java.io.File

/** J24: the comparison screen saves the new file in its own format, watermarked unless the user is VIP. */
@RunWith(RobolectricTestRunner::class)
class PreviewComparisonActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun save(): File {
        // Column x has green x*4, so every pixel in column 0 is rgb(200,0,40); the plain save must
        // change that left-edge pixel at mid height.
        val bitmap = Bitmap.createBitmap(IntArray(60 * 80) { Color.rgb(200, it % 60 * 4, 40) }, 60, 80, Bitmap.Config.ARGB_8888)
        val png = File(app.cacheDir, "in.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val webp = File(app.cacheDir, "out.webp").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.WEBP, 100, it) } }
        val intent = PreviewComparisonActivity.createIntent(app, png.path, webp.path, true)
        val activity = Robolectric.buildActivity(PreviewComparisonActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.cl_card).slowClick()
        assertTrue(waitFor { activity.isFinishing })
        // Takes the newest file by modification time because the second call leaves two files in
        // the folder.
        return File(photo.dkiqt.paiban.App.getInstance().imgPath).listFiles()!!.maxByOrNull { it.lastModified() }!!
    }

    @Test
    fun savesWatermarkedUnlessVipInTheNewFormat() {
        val marked = save()
        assertTrue(marked.name, marked.name.endsWith(".webp"))
        assertNotEquals(Color.rgb(200, 0, 40), BitmapFactory.decodeFile(marked.path).let { it.getPixel(0, it.height / 2) })

        AccountTesting.startBackend()
        AccountTesting.loginNewUser("13800000042")
        AccountTesting.buy("0")
        val clean = save()
        assertTrue(clean.name, clean.name.endsWith(".webp"))
        // For the VIP user, the saved file must match out.webp byte for byte, and the folder must
        // then hold exactly the two saved files.
        assertArrayEquals(File(app.cacheDir, "out.webp").readBytes(), clean.readBytes())
        assertEquals(2, File(photo.dkiqt.paiban.App.getInstance().imgPath).listFiles()!!.size)
    }
}
