package photo.idphoto.paiban.util

import android.view.View
import android.widget.Checkable
import java.util.WeakHashMap

/**
 * The time of each view's last accepted click, for the debounced click listeners.
 */
object ViewClickUtils {
    private val lastClickTimes = WeakHashMap<View, Long>()

    @JvmStatic
    fun getLastClickTime(view: View): Long = lastClickTimes[view] ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        lastClickTimes[view] = time
    }
}

/**
 * Runs block on a click unless this view accepted one less than time ms ago (checkable views
 * always pass).
 */
fun <T : View> T.clickWithTrigger(time: Long = 200, block: (T) -> Unit) = setOnClickListener {
    val now = System.currentTimeMillis()
    if (now - ViewClickUtils.getLastClickTime(this) > time || this is Checkable) {
        ViewClickUtils.setLastClickTime(this, now)
        block(this)
    }
}
