/*
 * Checks the page PrivacyActivity loads for each type: type 0 loads a page from the backend's base
 * URL, while types 1 and 2 load HTML files from assets. loadedUrl starts the screen through its
 * own start method on the application, builds it from the intent that call produced, and waits for
 * the web view's last loaded URL.
 */
package photo.dkiqt.paiban.activity

import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.account.AccountTesting.contentView
import photo.dkiqt.paiban.account.AccountTesting.startBackend
import photo.dkiqt.paiban.binding.WebViewBinding
import photo.dkiqt.paiban.waitFor
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {
    private fun loadedUrl(type: Int): String? {
        App.getInstance().let { PrivacyActivity.start(it, type) }
        val intent = shadowOf(App.getInstance()).nextStartedActivity
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
        val webView = WebViewBinding.bind(contentView(activity)).webView
        assertTrue(waitFor { shadowOf(webView).lastLoadedUrl != null })
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun policyFromTheServerAgreementsFromAssets() {
        val base = startBackend()
        assertEquals(base + "m/paiban_privacy.html", loadedUrl(0))
        // Confirms the backend actually serves that page with the expected text, not just that the
        // address is right.
        assertTrue(URL(base + "m/paiban_privacy.html").readText().contains("隐私政策"))
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(1))
        assertEquals("file:///android_asset/vip.html", loadedUrl(2))
    }
}
