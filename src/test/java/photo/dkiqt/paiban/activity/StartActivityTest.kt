/*
 * Checks the consent dialog on StartActivity. Declining finishes the activity without starting
 * anything; accepting starts LauncherActivity. consentIsKept builds a second StartActivity in the
 * same test and expects it to go on with no new dialog shown.
 */
package photo.dkiqt.paiban.activity

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.nextScreen
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.view.dialog.PrivacyDialog
import photo.dkiqt.paiban.waitFor

/** J1: the splash asks for consent once; declining closes the app, accepting goes on and is kept. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    private fun start() = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    private fun privacyButton(id: Int): View {
        // The dialog may appear after setup returns, so it is polled for up to 10 s before its
        // button is looked up.
        assertTrue(waitFor { ShadowDialog.getLatestDialog() is PrivacyDialog })
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    @Test
    fun declineFinishes() {
        val activity = start()
        privacyButton(R.id.close_btn).slowClick()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun consentIsKept() {
        val first = start()
        privacyButton(R.id.next_btn).slowClick()
        assertEquals(LauncherActivity::class.java.name, first.nextScreen())

        // Counts the dialogs shown so far, so the count after the second start proves no dialog
        // was added.
        val dialogs = ShadowDialog.getShownDialogs().size
        val second = start()
        assertEquals(LauncherActivity::class.java.name, second.nextScreen())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }
}
