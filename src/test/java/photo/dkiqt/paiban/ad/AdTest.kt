/*
 * Tests the banner's show throttle through shared statics. setUp starts the local backend, turns
 * ads on, clears the last-show time, sets a 60 s interval and initialises the ad SDK. Each
 * MainActivity build may show a banner, and lastAdShowTime, set when one is shown, is the only
 * evidence the test reads. tearDown clears the block and the time and puts the interval back to
 * 120000 ms.
 */
package photo.dkiqt.paiban.ad

import com.bytedance.sdk.openadsdk.TTAdSdk
import local.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import photo.dkiqt.paiban.activity.MainActivity

/** J29: the banner is asked for once per interval, and not while ads are blocked (rewarded video: VipActivityTest). */
@RunWith(RobolectricTestRunner::class)
class AdTest {

    @Before
    fun setUp() {
        BackendServer.start()
        AdConfig.adEnabled = true
        AdConfig.adBlocked = false
        AdActivity.lastAdShowTime = 0
        AdActivity.adIntervalMillis = 60000L
        var ready = false
        AdSdkManager.initAds(object : TTAdSdk.Callback {
            override fun success() { ready = true }
            override fun fail(code: Int, msg: String?) {}
        })
        // ready is set only inside the callback and is read right after initAds returns. The
        // assertion therefore passes only if the SDK calls success before returning.
        assertTrue(ready && AdSdkManager.isInitialized())
    }

    @After
    fun tearDown() {
        AdConfig.adBlocked = false
        AdActivity.lastAdShowTime = 0
        AdActivity.adIntervalMillis = 120000L
    }

    @Test
    fun bannerIsShownOncePerInterval() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val shownAt = AdActivity.lastAdShowTime
        assertTrue(shownAt > 0)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The second build comes well within the 60 s interval, so no new banner is shown and the
        // time stays the same.
        assertEquals(shownAt, AdActivity.lastAdShowTime)
        AdConfig.adBlocked = true
        // Zeroing the time takes the interval out of play. If the time is still 0 after the next
        // build, that can only be because adBlocked held the banner back.
        AdActivity.lastAdShowTime = 0
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(0L, AdActivity.lastAdShowTime)
    }
}
