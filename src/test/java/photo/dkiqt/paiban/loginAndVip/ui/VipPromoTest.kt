/*
 * Checks that a user who has bought membership sees no promotion dialog on the main screen. It
 * starts the test backend, logs in a new user, buys item "4" and asserts VIP status before the
 * activity is built, then waits and inspects every dialog shown.
 */
package photo.dkiqt.paiban.loginAndVip.ui

import android.widget.ImageView
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.AccountTesting.buy
import photo.dkiqt.paiban.account.AccountTesting.loginNewUser
import photo.dkiqt.paiban.account.AccountTesting.startBackend
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.activity.MainActivity
import photo.dkiqt.paiban.waitFor

/** J4: a VIP gets no promotion (MainActivityTest covers the dialog a non-VIP gets). */
@RunWith(RobolectricTestRunner::class)
class VipPromoTest {
    @Test
    fun noPromotionForVip() {
        startBackend()
        loginNewUser("13800000006")
        buy("4")
        assertTrue(UserManager.getInstance().isVip)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The condition turns true only 1.5 s after setup, so the check below runs after a window
        // in which a delayed promotion could appear.
        val end = System.currentTimeMillis() + 1500
        assertTrue(waitFor { System.currentTimeMillis() > end })
        // A dialog counts as the promotion only if it holds an iv_art view, so other dialogs may
        // still show.
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<ImageView>(R.id.iv_art) != null })
    }
}
