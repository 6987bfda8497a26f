package photo.dkiqt.paiban

import android.app.Activity
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, its clock too, until done holds or 10 s pass; background threads run meanwhile. */
fun waitFor(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** Waits for the next screen the app starts and takes it: its class name, or null when none comes in 10 s. */
fun Activity.nextScreen(): String? {
    waitFor { shadowOf(this).peekNextStartedActivity() != null }
    return shadowOf(this).nextStartedActivity?.component?.className
}

/** Clicks past ClickDebounce, which drops clicks within 200 ms of the one before. */
fun android.view.View.slowClick() {
    Thread.sleep(250)
    performClick()
}
