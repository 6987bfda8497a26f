package photo.dkiqt.paiban.activity.photo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Made photos and waiting for the app's worker threads, for the ID-photo job tests. */
object PhotoTestKit {

    /** A person (head and shoulders in dark and skin colours) on a plain light-blue background. */
    fun figure(file: File, w: Int = 600, h: Int = 800, bg: Int = Color.rgb(120, 180, 230)): File {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(bg)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.rgb(40, 40, 60)
        canvas.drawOval(w * 0.15f, h * 0.6f, w * 0.85f, h * 1.3f, paint)
        paint.color = Color.rgb(230, 190, 160)
        canvas.drawOval(w * 0.32f, h * 0.2f, w * 0.68f, h * 0.62f, paint)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The binding (or other private field) a screen keeps. */
    @Suppress("UNCHECKED_CAST")
    fun <T> field(owner: Any, name: String): T {
        var c: Class<*>? = owner.javaClass
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    /** Runs the main looper until done() holds (the app's threads, Glide and RxHttp run meanwhile). */
    fun waitFor(what: String, seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(40)
        }
        assertTrue("timed out waiting for $what", done())
    }
}
