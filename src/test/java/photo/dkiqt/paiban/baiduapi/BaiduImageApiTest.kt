/*
 * Exercises BaiduImageApi against the local BaiduServer, starting each test with an empty token
 * store and a running server. call() runs a request with a callback that stores either the model
 * or the error string. It then idles the main looper every 10 ms for up to 20 s until one of the
 * two arrives. The token test reads the "BaiduAiToken" shared preferences directly to see when the
 * client keeps, clears or replaces its access_token.
 */
package photo.dkiqt.paiban.baiduapi

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import local.baidu.BaiduServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photo.dkiqt.paiban.baidu.entity.BaiduApiModel
import java.io.File
import java.lang.ref.WeakReference

/** The Baidu client against the local replacement: token reuse, a rejected token dropped and renewed, and a photo it cannot read. */
@RunWith(RobolectricTestRunner::class)
class BaiduImageApiTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The client keeps its token store in a static, over the app of whichever test made it: this test's app gets its own.
        BaiduImageApi::class.java.getDeclaredField("tokenStore").apply { isAccessible = true }.set(null, WeakReference<Any>(null))
        BaiduServer.start()
    }

    @After
    fun stop() = BaiduServer.stop()

    /**
     * Each call overwrites the same cache file with an 80x60 flat-coloured PNG and returns its
     * path.
     */
    private fun photo(): String {
        val bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(90, 100, 110))
        val file = File(app.cacheDir, "in.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun call(request: (ApiCallback<BaiduApiModel>) -> Unit): Any {
        // result is Any so it can hold either the model or the error string; null means no
        // callback has run yet.
        var result: Any? = null
        request(object : ApiCallback<BaiduApiModel> {
            override fun onSuccess(model: BaiduApiModel) {
                result = model
            }

            override fun onError(error: String?) {
                result = error
            }
        })
        val end = System.currentTimeMillis() + 20000
        // Idling the main looper runs any callbacks posted to it, and the short sleep gives
        // background work time. If nothing arrives within 20 s, result!! throws and fails the
        // test.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    @Test
    fun tokenIsReusedUntilBaiduRejectsIt() {
        val tokens = app.getSharedPreferences("BaiduAiToken", 0)
        assertTrue(call { BaiduImageApi.dehaze(photo(), it) } is BaiduApiModel)
        val token = tokens.getString("access_token", "")
        assertTrue(call { BaiduImageApi.colorize(photo(), it) } is BaiduApiModel)
        assertEquals(token, tokens.getString("access_token", ""))

        // commit() writes synchronously, so the next request reads the stale token.
        tokens.edit().putString("access_token", "24.stale").commit()
        val error = call { BaiduImageApi.dehaze(photo(), it) } as String
        assertTrue(error, error.startsWith("access_token无效，token有效期为30天\nlog_id: "))
        // The key is reset to "" rather than removed; the null default tells these two cases
        // apart.
        assertEquals("", tokens.getString("access_token", null))
        assertTrue(call { BaiduImageApi.dehaze(photo(), it) } is BaiduApiModel)
        // With the token emptied, the next call fetches a new one, so it differs from the first
        // token.
        assertNotEquals(token, tokens.getString("access_token", ""))
    }

    @Test
    fun aPhotoThatCannotBeReadIsReportedToTheCaller() {
        // A text file with a .jpg name cannot be decoded as an image, and the client must report
        // this through onError.
        val broken = File(app.cacheDir, "broken.jpg").apply { writeText("not a picture") }
        assertEquals("请检查图片是否有误", call { BaiduImageApi.dehaze(broken.path, it) })
    }
}
