package photo.dkiqt.paiban

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertTrue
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

/**
 * A finger's tap past ClickDebounce: down and up at the view's centre, sent to the window the view is in (a dialog's
 * own window for a dialog). Fails unless the view shows whole in that window, and its image unsqueezed.
 */
fun View.tap() {
    shadowOf(Looper.getMainLooper()).idle()
    val shown = Rect()
    assertTrue("$this does not show whole", width > 0 && height > 0 && getGlobalVisibleRect(shown) && shown.width() == width && shown.height() == height)
    (this as? ImageView)?.drawable?.let {
        assertTrue("the image of $this is squeezed", width - paddingLeft - paddingRight >= it.intrinsicWidth && height - paddingTop - paddingBottom >= it.intrinsicHeight)
    }
    Thread.sleep(250)
    val at = IntArray(2).also { getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + width / 2f, at[1] + height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** All the lines of the text fit in the view, once its window is laid out. */
fun TextView.showsWhole(): Boolean {
    shadowOf(Looper.getMainLooper()).idle()
    return layout != null && layout.height <= height - totalPaddingTop - totalPaddingBottom
}
