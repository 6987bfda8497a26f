package photo.dkiqt.paiban.loginAndVip.ui

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.AccountTesting.buy
import photo.dkiqt.paiban.account.AccountTesting.loginNewUser
import photo.dkiqt.paiban.account.AccountTesting.startBackend
import photo.dkiqt.paiban.account.AccountTesting.waitUntil
import photo.dkiqt.paiban.activity.MainActivity

@RunWith(AndroidJUnit4::class)
class VipPromoTest {
    private fun promoImage() = ShadowDialog.getShownDialogs()
        .firstNotNullOfOrNull { it.findViewById<ImageView>(R.id.iv_art)?.drawable }

    @Test
    fun promotionShowsTheServersImageToNonVipOnly() {
        startBackend()
        loginNewUser("13800000006")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("promotion dialog") { promoImage() != null }
        assertEquals(Color.rgb(0xE9, 0x4B, 0x5A), (promoImage() as BitmapDrawable).bitmap.getPixel(5, 5))

        buy("4")
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val end = System.currentTimeMillis() + 1500
        waitUntil("a while") { System.currentTimeMillis() > end }
        assertNull(promoImage())
    }
}
