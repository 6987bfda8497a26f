package photo.idphoto.paiban.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** J31: events reach the analytics SDKs only after consent (init), one id of a pair by login state. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsHelperTest {

    private fun reported() = ShadowLog.getLogsForTag("HiAnalytics").map { it.msg.substringBefore(' ') }

    @Test
    fun eventsAfterConsentOnly() {
        AnalyticsHelper::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        AnalyticsHelper.onEvent("A00088")
        assertEquals(emptyList<String>(), reported())
        AnalyticsHelper.init()
        AnalyticsHelper.onEvent("A00088")
        AnalyticsHelper.onEventByMode("A00053", "A00054")
        assertEquals(listOf("A00088", "A00053"), reported())
    }
}
