/*
 * Checks how LauncherActivity sets the process-wide ad switches and picks its next screen from the
 * ad config answer. Each test gets a fresh HTTP server on a free loopback port, made the API base
 * through the paiban.api.base system property. Requests whose form body holds the ad app id key
 * take the queued answers in order; every other request gets an empty 500. launch queues answers,
 * builds the launcher and returns the class name of the screen it starts.
 */
package photo.dkiqt.paiban.activity

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.guide.GuideActivity
import photo.dkiqt.paiban.ad.AdActivity
import photo.dkiqt.paiban.ad.AdConfig
import photo.dkiqt.paiban.nextScreen
import photo.idphoto.paiban.util.AppDataHelper
import java.net.InetSocketAddress

/** J2 and the ad config rules: LauncherActivity reads api/queryConfigByKey (three tries) and goes on. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    /** The answers to the ad config requests (key = the ad app id) in turn; null answers HTTP 500. */
    private val answers = ArrayDeque<String?>()
    /**
     * Counts only ad config requests, so the retry test can check how many tries were made.
     */
    private var requests = 0
    private lateinit var server: HttpServer
    private var backend: String? = null

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, which is read back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val adConfig = exchange.requestBody.reader().readText().contains("key=" + AdConfig.getAppId())
            if (adConfig) requests++
            val body = if (adConfig) answers.removeFirstOrNull() else null
            val bytes = body?.toByteArray() ?: ByteArray(0)
            // A length of -1 tells the server no body follows. An empty queue also gives 500,
            // because removeFirstOrNull returns null.
            exchange.sendResponseHeaders(if (body == null) 500 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // setProperty returns the earlier value, which is kept so tearDown can restore it, or
        // clear the property when there was none.
        backend = System.setProperty("paiban.api.base", "http://127.0.0.1:${server.address.port}/")
        resetAds()
    }

    /** The ad switches are process-wide: each test starts from, and leaves, the defaults. */
    private fun resetAds() {
        AdConfig.setSplashCodeId("YOUR_SPLASH_CODE_ID")
        AdConfig.adBlocked = false
        AdConfig.adType = 1
        AdConfig.splashEnabled = true
        AdActivity.adIntervalMillis = 120000L
    }

    @After
    fun tearDown() {
        server.stop(0)
        if (backend == null) System.clearProperty("paiban.api.base") else System.setProperty("paiban.api.base", backend!!)
        resetAds()
    }

    /**
     * Builds an answer in which closeAd and vacationNormal take the two numbers, and obj is pasted
     * raw as the members of the obj object.
     */
    private fun config(closeAd: Int, adType: Int, obj: String) =
        """{"code":200,"msg":"成功","closeAd":$closeAd,"vacationNormal":$adType,"obj":{$obj}}"""

    /** Starts the launcher and waits for the screen it goes on to. */
    private fun launch(vararg answer: String?): String? {
        answers.addAll(answer)
        return Robolectric.buildActivity(LauncherActivity::class.java).setup().get().nextScreen()
    }

    @Test
    fun firstRunGoesToGuideThenToMain() {
        assertEquals(GuideActivity::class.java.name, launch(config(0, 1, "\"status\":\"1\",\"zol\":\"\"")))
        assertFalse(AdConfig.adBlocked)
        // According to these asserts, a vacationNormal of 1 leads to 60000 ms between ads and a
        // value of 2 leads to 30000 ms. Before markGuideShown the launcher goes to the guide;
        // after it, to the main screen.
        assertEquals(60000L, AdActivity.adIntervalMillis)
        assertTrue(AdConfig.splashEnabled)
        AppDataHelper.markGuideShown()
        assertEquals(MainActivity::class.java.name, launch(config(0, 2, "\"status\":\"1\"")))
        assertEquals(30000L, AdActivity.adIntervalMillis)
    }

    @Test
    fun closeAdBlocksAds() {
        launch(config(1, 1, "\"status\":\"1\""))
        assertTrue(AdConfig.adBlocked)
    }

    @Test
    fun statusZeroIsReviewModeForThisVersion() {
        val channel = App.getInstance().getString(R.string.UMengSourceName)
        // Status 0, together with the channel key (read from the string resource) mapped to the
        // app's version, blocks ads, sets adType to 0 and leaves the interval at its default.
        launch(config(0, 2, "\"status\":\"0\",\"$channel\":\"3.8.7\""))
        assertTrue(AdConfig.adBlocked)
        assertEquals(0, AdConfig.adType)
        assertEquals(120000L, AdActivity.adIntervalMillis)
    }

    @Test
    fun adTypeFourWithZolTurnsSplashOffOnHuaweiOnly() {
        launch(config(0, 4, "\"status\":\"1\",\"zol\":\"1\""))
        assertEquals(!AdConfig.isHuawei(), AdConfig.splashEnabled)
    }

    @Test
    fun failedRequestIsTriedThreeTimes() {
        // Two failed answers come before a real one; the third try still counts, as the request
        // total of 3 and the blocked flag show.
        launch(null, null, config(1, 1, "\"status\":\"1\""))
        assertEquals(3, requests)
        assertTrue(AdConfig.adBlocked)
    }
}
