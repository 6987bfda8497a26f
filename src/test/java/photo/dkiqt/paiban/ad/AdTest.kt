package photo.dkiqt.paiban.ad

import android.os.Looper
import android.view.ViewGroup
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
import org.robolectric.Shadows.shadowOf
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.MainActivity
import photo.dkiqt.paiban.waitFor

/** J29: the banner and the rewarded video go through the ad SDK (which fills none) and the screens carry on. */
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
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shownAt = AdActivity.lastAdShowTime
        assertTrue(shownAt > 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, first.findViewById<ViewGroup>(R.id.lay_banner).childCount)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(shownAt, AdActivity.lastAdShowTime)
        AdConfig.adBlocked = true
        AdActivity.lastAdShowTime = 0
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(0L, AdActivity.lastAdShowTime)
    }

    @Test
    fun rewardedVideoWithoutFillReportsNoAd() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var result = 0
        AdLoader.getInstance().setActivity(activity).showFullScreenVideoAd { result = it }
        assertTrue(waitFor { result != 0 })
        assertEquals(1, result)
    }
}
